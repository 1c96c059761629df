/*
 * Reports autofill changes for one node. For every AutofillEntry in entries, dispatchChanges
 * compares a caller-supplied earlier NodeState with root.currentState(). It tells the entry's
 * AutofillHost about type and value changes through notifyState or notifyValueChanged. It then
 * tells the entry's ViewReporter when the focused key appears or disappears. The earlier state is
 * not kept here, so the caller passes it on each call, while newSession builds a Session from the
 * same dispatcher and root with a fresh NodeState.
 */
package unnamed;

import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import androidx.compose.runtime.collection.MutableVector;
import kotlin.jvm.internal.Intrinsics;

public final class AutofillNotifier {
    public final RootNode root;
    public final Dispatcher dispatcher;
    public final Host owner;
    public final MutableVector entries;

    /**
     * The entries vector starts with capacity 2 and holds the AutofillEntry instances that
     * dispatchChanges walks.
     */
    public AutofillNotifier(RootNode rootNode, Dispatcher dispatcher, HostImpl hostImpl) {
        this.root = rootNode;
        this.dispatcher = dispatcher;
        this.owner = hostImpl;
        this.entries = new MutableVector(new AutofillEntry[2], 0);
    }

    /**
     * Each call returns a new Session with its own new NodeState, and the notifier keeps no
     * reference to it, so sessions share only the dispatcher and root.
     */
    public final Session newSession() {
        NodeState nodeState = new NodeState();
        return new Session(this.dispatcher, false, this.root, nodeState);
    }

    /**
     * Compares the previous state (previousState) with the root's current state for every entry, and
     * reports differences to the autofill host and view reporter. A null state counts as having
     * none of the properties.
     */
    public final void dispatchChanges(RootNode root, NodeState previousState) {
        Object previousType;
        Object currentType;
        Object previousValue;
        Object currentValue;
        // The backing content array can be longer than the vector's size (it starts at length 2
        // with size 0), so the loop is bounded by getSize rather than by the array length.
        MutableVector entries = this.entries;
        Object[] elements = entries.content;
        int size = entries.getSize();
        for (int index = 0; index < size; index++) {
            AutofillEntry autofillEntry = (AutofillEntry) elements[index];
            // getClass() throws NullPointerException if a slot within size holds null, before
            // anything is reported for that entry.
            autofillEntry.getClass();
            // The state and id come from the root argument, not the root field, and are the same
            // for every entry; only the host, autofill id and reporter differ per entry.
            NodeState currentState = root.currentState();
            int id = root.id;
            AutofillHost autofillHost = autofillEntry.autofillHost;
            AutofillId autofillId = autofillEntry.autofillId;
            // A null state and a missing key both give a null type, so a node without earlier
            // state is treated as having no type at all.
            if (previousState != null) {
                AccessibilityKey key = AutofillKeys.TYPE_KEY;
                Object property = previousState.properties.get(key);
                if (property == null) {
                    property = null;
                }
                previousType = (AutofillType) property;
            } else {
                previousType = null;
            }
            if (currentState != null) {
                AccessibilityKey key = AutofillKeys.TYPE_KEY;
                Object property = currentState.properties.get(key);
                if (property == null) {
                    property = null;
                }
                currentType = (AutofillType) property;
            } else {
                currentType = null;
            }
            AutofillType none = AutofillTypes.NONE;
            // When the current type is NONE, only a move away from NONE is reported and every
            // value check is skipped. Example: previousState null and current type NONE gives
            // previousType null, which is not NONE, so notifyState(..., false) fires.
            if (Intrinsics.areEqual(currentType, none)) {
                if (!Intrinsics.areEqual(previousType, none)) {
                    autofillHost.notifyState(autofillId, id, false);
                }
            } else {
                // This branch also runs when the current type is null because the key is absent;
                // true is sent here only when the earlier type was exactly NONE.
                if (Intrinsics.areEqual(previousType, none) && !Intrinsics.areEqual(currentType, none)) {
                    autofillHost.notifyState(autofillId, id, true);
                }
                if (previousState != null) {
                    AccessibilityKey key = AutofillKeys.TEXT_VALUE_KEY;
                    Object property = previousState.properties.get(key);
                    if (property == null) {
                        property = null;
                    }
                    EditableTextValue textValue = (EditableTextValue) property;
                    if (textValue != null) {
                        previousValue = textValue.text;
                    } else {
                        previousValue = null;
                    }
                } else {
                    previousValue = null;
                }
                if (currentState != null) {
                    AccessibilityKey key = AutofillKeys.TEXT_VALUE_KEY;
                    Object property = currentState.properties.get(key);
                    if (property == null) {
                        property = null;
                    }
                    EditableTextValue textValue = (EditableTextValue) property;
                    if (textValue != null) {
                        currentValue = textValue.text;
                    } else {
                        currentValue = null;
                    }
                } else {
                    currentValue = null;
                }
                // Text outcomes: a value appearing sends notifyState true and a value disappearing
                // sends false. A value present on both sides goes to notifyValueChanged as
                // AutofillValue.forText only when the current type is TEXT; other types report
                // nothing.
                if (previousValue != currentValue) {
                    if (previousValue == null) {
                        autofillHost.notifyState(autofillId, id, true);
                    } else if (currentValue == null) {
                        autofillHost.notifyState(autofillId, id, false);
                    } else if (Intrinsics.areEqual(currentType, AutofillTypes.TEXT)) {
                        AutofillValue forText = AutofillValue.forText((String) currentValue);
                        autofillHost.getAutofillManager().notifyValueChanged(autofillId, id, forText);
                    }
                }
                if (previousState != null) {
                    AccessibilityKey key = AutofillKeys.TOGGLE_KEY;
                    Object property = previousState.properties.get(key);
                    if (property == null) {
                        property = null;
                    }
                    // previousValue and currentValue are reused for the toggle pass, since the
                    // text pass is finished with them.
                    previousValue = (ToggleState) property;
                } else {
                    previousValue = null;
                }
                if (currentState != null) {
                    AccessibilityKey key = AutofillKeys.TOGGLE_KEY;
                    Object property = currentState.properties.get(key);
                    if (property == null) {
                        property = null;
                    }
                    currentValue = (ToggleState) property;
                } else {
                    currentValue = null;
                }
                if (previousValue != currentValue) {
                    if (previousValue == null) {
                        autofillHost.notifyState(autofillId, id, true);
                    } else if (currentValue == null) {
                        autofillHost.notifyState(autofillId, id, false);
                    } else if (Intrinsics.areEqual(currentType, AutofillTypes.TOGGLE)) {
                        // Only the first two ToggleState constants map to a value: ordinal 0 sends
                        // forToggle(true) and ordinal 1 sends forToggle(false). Any later ordinal
                        // leaves toggleValue null, so nothing is reported.
                        int ordinal = ((ToggleState) currentValue).ordinal();
                        Boolean toggleValue = null;
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                toggleValue = Boolean.FALSE;
                            }
                        } else {
                            toggleValue = Boolean.TRUE;
                        }
                        if (toggleValue != null) {
                            AutofillValue forToggle = AutofillValue.forToggle(toggleValue.booleanValue());
                            autofillHost.getAutofillManager().notifyValueChanged(autofillId, id, forToggle);
                        }
                    }
                }
                if (previousState != null) {
                    AccessibilityKey key = AutofillKeys.DATE_KEY;
                    Object property = previousState.properties.get(key);
                    if (property == null) {
                        property = null;
                    }
                    previousValue = (DateValue) property;
                } else {
                    previousValue = null;
                }
                if (currentState != null) {
                    AccessibilityKey key = AutofillKeys.DATE_KEY;
                    Object property = currentState.properties.get(key);
                    if (property == null) {
                        property = null;
                    }
                    currentValue = (DateValue) property;
                } else {
                    currentValue = null;
                }
                // Dates are compared with equals, and the stored AutofillValue is sent as is
                // whatever the current type, unlike text and toggle, which need a matching type.
                if (!Intrinsics.areEqual(previousValue, currentValue)) {
                    if (previousValue == null) {
                        autofillHost.notifyState(autofillId, id, true);
                    } else if (currentValue == null) {
                        autofillHost.notifyState(autofillId, id, false);
                    } else {
                        AutofillValue autofillValue = ((DateValue) currentValue).value;
                        autofillHost.getAutofillManager().notifyValueChanged(autofillId, id, autofillValue);
                    }
                }
            }
            // Focus is the presence of FOCUSED_KEY, not its value. It is checked for every entry,
            // including those where the type branch above reported nothing.
            boolean wasFocused = previousState != null && previousState.properties.contains(AutofillKeys.FOCUSED_KEY);
            boolean isFocused = currentState != null && currentState.properties.contains(AutofillKeys.FOCUSED_KEY);
            // Report focus gained or lost for this node
            if (wasFocused != isFocused) {
                ViewReporter viewReporter = autofillEntry.reporter;
                // Gaining focus calls start and losing it calls stop, both with the node id.
                if (isFocused) {
                    viewReporter.start(id);
                } else {
                    viewReporter.stop(id);
                }
            }
        }
    }
}
