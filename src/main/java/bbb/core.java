/*
 * Routes equals, toString, hashCode, clone and main to Clojure functions held in Vars of the
 * bbb.core namespace, and uses the Object behaviour when a Var is unbound or null. The static
 * block loads that namespace after the Vars are interned, so its definitions fill them before any
 * call.
 */
package bbb;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {
    
    /**
     * These are interned in field order before the static block runs, so the loaded namespace
     * binds these same Vars.
     */
    private static final Var mainVar              = Var.internPrivate("bbb.core", "-main");
    private static final Var equalsVar            = Var.internPrivate("bbb.core", "-equals");
    private static final Var toStringVar          = Var.internPrivate("bbb.core", "-toString");
    private static final Var hashCodeVar          = Var.internPrivate("bbb.core", "-hashCode");
    private static final Var cloneVar             = Var.internPrivate("bbb.core", "-clone");

    @Override
    public boolean equals(final Object obj) {
       final Object target = equalsVar.isBound() ? equalsVar.get() : null;
       // The function must return a Boolean; any other type fails the cast.
       return target != null ? ((Boolean) ((IFn) target).invoke(this, obj)).booleanValue() : super.equals(obj);
    }

    @Override
    public String toString() {
       final Object target = toStringVar.isBound() ? toStringVar.get() : null;
       return target != null ? (String) ((IFn) target).invoke(this) : super.toString();
    }

    @Override
    public int hashCode() {
       final Object target = hashCodeVar.isBound() ? hashCodeVar.get() : null;
       // Any Number is accepted and narrowed, so a Long of 4294967297 hashes to 1.
       return target != null ? ((Number) ((IFn) target).invoke(this)).intValue() : super.hashCode();
    }

    @Override
    public Object clone() {
       try {
          final Object target = cloneVar.isBound() ? cloneVar.get() : null;
          return target != null ? ((IFn) target).invoke(this) : super.clone();
       } catch (Throwable t) {
          throw rethrow(t);
       }
    }

    public static void main(final String[] args) {
       final Object target = mainVar.isBound() ? mainVar.get() : null;
       // Each array element becomes a separate function argument; an empty array gives a null seq,
       // so the function is called with no arguments.
       if(target != null) ((IFn) target).applyTo(RT.seq(args));
       else throw new UnsupportedOperationException("bbb.core/-main not defined");
    }

    // Throws any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            Util.loadWithClass("/bbb/core", core.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
