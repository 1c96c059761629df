package unnamed;

import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import kotlin.jvm.internal.Intrinsics;

public final class AutofillNotifier {
    public final RootNode host;
    public final Dispatcher entries;
    public final Host owner;
    public final ArrayDeque2 keys;

    /**
     * The keys deque starts with capacity 2 and holds the AutofillEntry instances that
     * dispatchChanges walks.
     */
    public AutofillNotifier(RootNode rootNode, Dispatcher dispatcher, HostImpl hostImpl) {
        this.host = rootNode;
        this.entries = dispatcher;
        this.owner = hostImpl;
        this.keys = new ArrayDeque2(2);
    }

    /**
     * Each session gets a new NodeState along with the shared dispatcher and root.
     */
    public final Session newSession() {
        NodeState nodeState = new NodeState();
        return new Session(this.entries, false, this.host, nodeState);
    }

    /**
     * Compares the previous state (nodeState) with the root's current state for every entry, and
     * reports differences to the autofill host and view reporter. A null state counts as having
     * none of the properties.
     */
    public final void dispatchChanges(RootNode root, NodeState nodeState) {
        Object obj;
        Object obj2;
        Object obj3;
        Object obj4;
        // Walks the backing array only up to the size read here, so entries added during the loop
        // are not visited.
        ArrayDeque2 arrayDeque2 = this.keys;
        Object[] objArr = arrayDeque2.elements;
        int i = arrayDeque2.size;
        for (int i2 = 0; i2 < i; i2++) {
            AutofillEntry autofillEntry = (AutofillEntry) objArr[i2];
            autofillEntry.getClass();
            NodeState nodeState2 = root.currentState();
            int i3 = root.id;
            AutofillHost autofillHost = autofillEntry.autofillHost;
            AutofillId autofillId = autofillEntry.autofillId;
            if (nodeState != null) {
                AccessibilityKey accessibilityKey = AutofillKeys.TYPE_KEY;
                Object obj5 = nodeState.properties.get(accessibilityKey);
                if (obj5 == null) {
                    obj5 = null;
                }
                obj = (AutofillType) obj5;
            } else {
                obj = null;
            }
            if (nodeState2 != null) {
                AccessibilityKey accessibilityKey2 = AutofillKeys.TYPE_KEY;
                Object obj6 = nodeState2.properties.get(accessibilityKey2);
                if (obj6 == null) {
                    obj6 = null;
                }
                obj2 = (AutofillType) obj6;
            } else {
                obj2 = null;
            }
            // A current type of NONE reports the node as no longer autofillable and skips value
            // checks. A change from NONE reports it as newly autofillable before values are
            // compared.
            AutofillType autofillType2 = AutofillTypes.NONE;
            if (Intrinsics.areEqual(obj2, autofillType2)) {
                if (!Intrinsics.areEqual(obj, autofillType2)) {
                    autofillHost.notifyState(autofillId, i3, false);
                }
            } else {
                if (Intrinsics.areEqual(obj, autofillType2) && !Intrinsics.areEqual(obj2, autofillType2)) {
                    autofillHost.notifyState(autofillId, i3, true);
                }
                if (nodeState != null) {
                    AccessibilityKey accessibilityKey3 = AutofillKeys.TEXT_VALUE_KEY;
                    Object obj7 = nodeState.properties.get(accessibilityKey3);
                    if (obj7 == null) {
                        obj7 = null;
                    }
                    EditableTextValue textValue = (EditableTextValue) obj7;
                    if (textValue != null) {
                        obj3 = textValue.text;
                    } else {
                        obj3 = null;
                    }
                } else {
                    obj3 = null;
                }
                if (nodeState2 != null) {
                    AccessibilityKey accessibilityKey4 = AutofillKeys.TEXT_VALUE_KEY;
                    Object obj8 = nodeState2.properties.get(accessibilityKey4);
                    if (obj8 == null) {
                        obj8 = null;
                    }
                    EditableTextValue textValue2 = (EditableTextValue) obj8;
                    if (textValue2 != null) {
                        obj4 = textValue2.text;
                    } else {
                        obj4 = null;
                    }
                } else {
                    obj4 = null;
                }
                // A value appearing or disappearing flips the reported state. A changed text value
                // is sent only when the current type is TEXT.
                if (obj3 != obj4) {
                    if (obj3 == null) {
                        autofillHost.notifyState(autofillId, i3, true);
                    } else if (obj4 == null) {
                        autofillHost.notifyState(autofillId, i3, false);
                    } else if (Intrinsics.areEqual(obj2, AutofillTypes.TEXT)) {
                        AutofillValue forText = AutofillValue.forText(TextHelper.toCharSequence((String) obj4));
                        autofillHost.getAutofillManager().notifyValueChanged(autofillId, i3, forText);
                    }
                }
                if (nodeState != null) {
                    AccessibilityKey accessibilityKey5 = AutofillKeys.TOGGLE_KEY;
                    Object obj9 = nodeState.properties.get(accessibilityKey5);
                    if (obj9 == null) {
                        obj9 = null;
                    }
                    obj3 = (ToggleState) obj9;
                } else {
                    obj3 = null;
                }
                if (nodeState2 != null) {
                    AccessibilityKey accessibilityKey6 = AutofillKeys.TOGGLE_KEY;
                    Object obj10 = nodeState2.properties.get(accessibilityKey6);
                    if (obj10 == null) {
                        obj10 = null;
                    }
                    obj4 = (ToggleState) obj10;
                } else {
                    obj4 = null;
                }
                if (obj3 != obj4) {
                    if (obj3 == null) {
                        autofillHost.notifyState(autofillId, i3, true);
                    } else if (obj4 == null) {
                        autofillHost.notifyState(autofillId, i3, false);
                    } else if (Intrinsics.areEqual(obj2, AutofillTypes.TOGGLE)) {
                        // Ordinal 0 maps to true and ordinal 1 to false. Any other toggle state
                        // sends no value.
                        int ordinal = ((ToggleState) obj4).ordinal();
                        Boolean bool = null;
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bool = Boolean.FALSE;
                            }
                        } else {
                            bool = Boolean.TRUE;
                        }
                        if (bool != null) {
                            AutofillValue forToggle = AutofillValue.forToggle(bool.booleanValue());
                            autofillHost.getAutofillManager().notifyValueChanged(autofillId, i3, forToggle);
                        }
                    }
                }
                if (nodeState != null) {
                    AccessibilityKey accessibilityKey7 = AutofillKeys.DATE_KEY;
                    Object obj11 = nodeState.properties.get(accessibilityKey7);
                    if (obj11 == null) {
                        obj11 = null;
                    }
                    obj3 = (DateValue) obj11;
                } else {
                    obj3 = null;
                }
                if (nodeState2 != null) {
                    AccessibilityKey accessibilityKey8 = AutofillKeys.DATE_KEY;
                    Object obj12 = nodeState2.properties.get(accessibilityKey8);
                    if (obj12 == null) {
                        obj12 = null;
                    }
                    obj4 = (DateValue) obj12;
                } else {
                    obj4 = null;
                }
                // Dates are compared with equals, and a changed non-null date is sent whatever the
                // current type.
                if (!Intrinsics.areEqual(obj3, obj4)) {
                    if (obj3 == null) {
                        autofillHost.notifyState(autofillId, i3, true);
                    } else if (obj4 == null) {
                        autofillHost.notifyState(autofillId, i3, false);
                    } else {
                        AutofillValue autofillValue = ((DateValue) obj4).value;
                        autofillHost.getAutofillManager().notifyValueChanged(autofillId, i3, autofillValue);
                    }
                }
            }
            // Focus depends only on whether the key is present, not on its value.
            boolean containsKey = nodeState != null && nodeState.properties.contains(AutofillKeys.FOCUSED_KEY);
            boolean containsKey2 = nodeState2 != null && nodeState2.properties.contains(AutofillKeys.FOCUSED_KEY);
            // Report focus gained or lost for this node
            if (containsKey != containsKey2) {
                ViewReporter viewReporter = autofillEntry.reporter;
                if (containsKey2) {
                    viewReporter.start(i3);
                } else {
                    viewReporter.stop(i3);
                }
            }
        }
    }
}
