package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** androidx.compose.runtime.Composer as the expanded code calls it; inserting and compoundKeyHash follow the real one. */
public final class Composer {
    final androidx.compose.runtime.Composer real;
    boolean inserting;
    long compoundKeyHash;

    Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
        sync();
    }

    private void sync() {
        inserting = real.getInserting();
        compoundKeyHash = real.getCompoundKeyHash();
    }

    void startRestartGroup(int key) {
        real.startRestartGroup(key);
        sync();
    }

    /** endRestartGroup; the block set on the result later recomposes the scope. */
    ScopeUpdate endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        if (scope == null) {
            return null;
        }
        ScopeUpdate update = new ScopeUpdate();
        scope.updateScope((composer, changed) -> {
            ((ScopeBlock) update.updateBlock).recompose(new Composer(composer), changed);
            return Unit.INSTANCE;
        });
        return update;
    }

    void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    /** Ends a node (true) or a replace group (false). */
    void end(boolean node) {
        if (node) {
            real.endNode();
        } else {
            real.endReplaceGroup();
        }
        sync();
    }

    void skipToGroupEnd() {
        real.skipToGroupEnd();
    }

    boolean shouldExecute(int flags, boolean parametersChanged) {
        return real.shouldExecute(parametersChanged, flags);
    }

    boolean changed(Object value) {
        return real.changed(value);
    }

    boolean changedFlag(boolean value) {
        return real.changed(value);
    }

    boolean changedInstance(Object value) {
        return real.changedInstance(value);
    }

    /** The remembered value, with Composer.Empty as Composers.EMPTY. */
    Object rememberedValue() {
        Object value = real.rememberedValue();
        return value == androidx.compose.runtime.Composer.Companion.getEmpty() ? Composers.EMPTY : value;
    }

    void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
    }

    Object consume(Object local) {
        return real.consume((CompositionLocal<?>) local);
    }

    LocalValues currentLocals() {
        return new LocalValues(real.getCurrentCompositionLocalMap());
    }

    void startReusableNode() {
        real.startReusableNode();
        sync();
    }

    @SuppressWarnings("unchecked")
    void createNode(Object factory) {
        real.createNode((Function0<Object>) factory);
        sync();
    }

    void useNode() {
        real.useNode();
    }
}

