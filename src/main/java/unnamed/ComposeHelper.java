/*
 * Renders a themed box for a screen host inside a restartable composition group, and skips that
 * work when Compose reports its tracked arguments unchanged. When it runs, it lays out a
 * remembered content lambda, registers a remembered callback as an effect on the host, and
 * schedules itself to rerun with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public abstract class ComposeHelper {
    public static final LocalValue wrapperState;

    static {
        ValueFactory factory = new ValueFactory((byte) 1);
        wrapperState = new LocalValue(factory, (byte) 1);
    }

    public static final void Themed(ScreenHost box, ThemeSpec theme, BackHandlerWrapper wrapperForBackHandler, CoroutineScope coroutineScope, Composer composer, int changed) {
        // These getClass calls are null checks: a null theme or back-handler wrapper throws
        // NullPointerException before the group starts.
        theme.getClass();
        wrapperForBackHandler.getClass();
        composer.startRestartGroup(-1425489607);
        // The dirty bits record which arguments changed since the last composition.
        int dirty = (composer.changedInstance(box) ? 4 : 2) | changed | (composer.changed(theme) ? 32 : 16) | (composer.changed(wrapperForBackHandler) ? 256 : 128);
        // The body is skipped only when the masked bits equal 1170: box, theme and wrapper all
        // report unchanged (2, 16, 128), the 1024 bit comes from changed, and bit 1 is clear. A
        // changed theme sets 32 instead of 16, so the body runs.
        if (composer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            Containers.box(Theme.instance.modifierFor(box), LambdaFactory.rememberLambda(1180402809, new ContentBlock(wrapperForBackHandler, box, coroutineScope, (byte) 4), composer), composer, 48);
            boolean invalid = (dirty & 112) == 32 | composer.changedInstance(box) | (dirty & 896) == 256;
            Object callback = composer.rememberedValue();
            if (invalid || callback == Composer.Companion.getEmpty()) {
                callback = new CallbackBlock(theme, box, wrapperForBackHandler, (byte) 10);
                composer.updateRememberedValue(callback);
            }
            Effects.registerEffect(box, (Function1) callback, composer);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RestartBlock(box, theme, wrapperForBackHandler, coroutineScope, changed, (byte) 3));
        }
    }
}
