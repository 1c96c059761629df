/*
 * Indexes reflective lifecycle observer methods by event and calls them on a receiver. The
 * constructor inverts a handler-to-event map into per-event handler lists. dispatch invokes one
 * such list, with an argument count chosen per handler.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ObserverRegistry {
    public final HashMap eventByHandler;
    public final HashMap handlersByEvent;

    public ObserverRegistry(HashMap eventByHandler) {
        this.eventByHandler = eventByHandler;
        this.handlersByEvent = new HashMap();
        // Each handler joins the list for its event, and list order follows the HashMap's
        // iteration order, which is unspecified.
        Iterator iterator = this.eventByHandler.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Lifecycle.Event event = (Lifecycle.Event) entry.getValue();
            List list = (List) this.handlersByEvent.get(event);
            if (list == null) {
                list = new ArrayList();
                this.handlersByEvent.put(event, list);
            }
            list.add((ObserverMethod) entry.getKey());
        }
    }

    public static void dispatch(List list, Payload payload, Lifecycle.Event event, Object receiver) {
        if (list != null) {
            // Handlers run from the last list index to the first, and a null list does nothing.
            for (int i = list.size() - 1; i >= 0; i--) {
                ObserverMethod observerMethod = (ObserverMethod) list.get(i);
                Method method = observerMethod.method;
                try {
                    // callType tells how many arguments the observer method takes.
                    int callType = observerMethod.callType;
                    // callType 0 passes a null varargs array, which reflection treats as no
                    // arguments; 1 passes the payload, 2 passes the payload and event, and any
                    // other value skips the handler.
                    if (callType != 0) {
                        if (callType != 1) {
                            if (callType == 2) {
                                method.invoke(receiver, payload, event);
                            }
                        } else {
                            method.invoke(receiver, payload);
                        }
                    } else {
                        method.invoke(receiver, null);
                    }
                } catch (InvocationTargetException e) {
                    // A handler's thrown exception is rethrown as the cause, which ends the loop
                    // before the remaining handlers run.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
