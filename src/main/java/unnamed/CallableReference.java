/*
 * Holds what identifies a callable reference (receiver, owner class, name, signature and a
 * top-level flag) and resolves the declaration container that owns it. computeReflected hands back
 * the reference itself rather than a separate reflected object.
 */
package unnamed;

import java.io.Serializable;
import kotlin.reflect.KCallable;

public abstract class CallableReference implements KCallable, Serializable {
    public final boolean isTopLevel;
    public final Class ownerClass;
    public final Object receiver;
    public transient KCallable reflected;
    public final String name;
    public final String signature;

    public CallableReference(Object receiver, Class ownerClass, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    /** Returns this reference itself as the reflected callable. */
    public KCallable computeReflected() {
        // Dereferencing ReflectionUtil.factory makes a null factory throw NullPointerException
        // before anything is returned.
        ReflectionUtil.factory.getClass();
        return this;
    }

    public final DeclarationContainer getOwnerKotlinClass() {
        // A top-level callable is owned by a package, so ownerClass is wrapped in a PackageRef;
        // otherwise ownerClass is resolved as a class.
        if (!this.isTopLevel) {
            return ReflectionUtil.kotlinClass(ownerClass);
        }
        ReflectionUtil.factory.getClass();
        return new PackageRef(ownerClass);
    }
}
