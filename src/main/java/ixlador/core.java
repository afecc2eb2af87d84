/*
 * Gives the Java class ixlador.core its behaviour from Clojure: equals, toString, hashCode, clone
 * and main each read a private Var of the ixlador.core namespace and invoke the function it holds.
 * When the Var holds nothing, they use the inherited Object method, or for main throw an
 * exception. Loading the namespace in the static initializer is what binds those Vars.
 */
package ixlador;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {
    
    private static final Var mainVar              = Var.internPrivate("ixlador.core", "-main");
    private static final Var equalsVar            = Var.internPrivate("ixlador.core", "-equals");
    private static final Var toStringVar          = Var.internPrivate("ixlador.core", "-toString");
    private static final Var hashCodeVar          = Var.internPrivate("ixlador.core", "-hashCode");
    private static final Var cloneVar             = Var.internPrivate("ixlador.core", "-clone");

    @Override
    public boolean equals(final Object obj) {
       final Object target = equalsVar.isBound() ? equalsVar.get() : null;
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
       return target != null ? ((Number) ((IFn) target).invoke(this)).intValue() : super.hashCode();
    }

    @Override
    public Object clone() {
       try {
          final Object target = cloneVar.isBound() ? cloneVar.get() : null;
          // A checked exception from super.clone() is passed through rethrow unchanged rather than
          // wrapped.
          return target != null ? ((IFn) target).invoke(this) : super.clone();
       } catch (Throwable t) {
          throw rethrow(t);
       }
    }

    public static void main(final String[] args) {
       final Object target = mainVar.isBound() ? mainVar.get() : null;
       if(target != null) ((IFn) target).applyTo(RT.seq(args));
       else throw new UnsupportedOperationException("ixlador.core/-main not defined");
    }

    // Throws any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    static {
        try {
            // A load failure aborts class initialization, so no method of the class can run.
            Util.loadWithClass("/ixlador/core", core.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
