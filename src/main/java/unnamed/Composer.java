package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.functions.Function0;

/** The calls of androidx.compose.runtime.Composer that MediaHelpersKt's expanded screens make, forwarded to the real one. */
public final class Composer {
    final androidx.compose.runtime.Composer real;

    Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
    }

    boolean getInserting() {
        return real.getInserting();
    }

    int getCompoundKeyHash() {
        return real.getCompoundKeyHash();
    }

    void startRestartGroup(int key) {
        real.startRestartGroup(key);
    }

    ScopeUpdateScope endRestartGroup() {
        return real.endRestartGroup();
    }

    void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
    }

    void endReplaceGroup() {
        real.endReplaceGroup();
    }

    void endNode() {
        real.endNode();
    }

    void skipToGroupEnd() {
        real.skipToGroupEnd();
    }

    boolean shouldExecute(boolean parametersChanged, int flags) {
        return real.shouldExecute(parametersChanged, flags);
    }

    boolean changed(Object value) {
        return real.changed(value);
    }

    boolean changed(boolean value) {
        return real.changed(value);
    }

    boolean changedInstance(Object value) {
        return real.changedInstance(value);
    }

    Object rememberedValue() {
        return real.rememberedValue();
    }

    void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
    }

    Object consume(CompositionLocal<?> local) {
        return real.consume(local);
    }

    CompositionLocalMap getCurrentCompositionLocalMap() {
        return real.getCurrentCompositionLocalMap();
    }

    void startReusableNode() {
        real.startReusableNode();
    }

    void createNode(Function0<?> factory) {
        real.createNode(factory);
    }

    void useNode() {
        real.useNode();
    }
}
