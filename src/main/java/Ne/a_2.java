/*
 * Sends each value passed to e to every current subscriber and, once b or onError ends it, replays
 * that end to later subscribers. Subscribers are a_3 handles kept in an immutable array inside p.
 * S and U copy that array and swap it in with compareAndSet, so e, b and onError loop over a
 * snapshot without locks. The array r marks the ended state and s marks the empty live state, and
 * both are compared by identity.
 */
package Ne;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import qe.e_2;

public final class a_2 extends c_2 {
   /**
    * Ended marker: once p holds this exact array, S turns new handles away and U does nothing. It
    * is a different object from s even though both are empty.
    */
   static final a_3[] r = new a_3[0];
   static final a_3[] s = new a_3[0];
   Throwable q;
   final AtomicReference p;

   a_2() {
      this.p = new AtomicReference(s);
   }

   public static a_2 T() {
      return new a_2();
   }

   @Override
   protected void L(e_2 observer) {
      a_3 ps = new a_3(observer, this);
      observer.d(ps);
      // The handle reaches the observer before it is added. A c call made inside observer.d runs U
      // while ps is not yet in p, so the i check removes it afterwards.
      if (this.S(ps)) {
         if (ps.i()) {
            this.U(ps);
         }
      } else {
         Throwable ex = this.q;
         if (ex != null) {
            observer.onError(ex);
         } else {
            observer.b();
         }
      }
   }

   boolean S(a_3 ps) {
      a_3[] a;
      a_3[] b;
      do {
         a = (a_3[])this.p.get();
         if (a == r) {
            return false;
         }

         int len = a.length;
         b = new a_3[len + 1];
         System.arraycopy(a, 0, b, 0, len);
         b[len] = ps;
      } while (!this.p.compareAndSet(a, b));

      return true;
   }

   void U(a_3 ps) {
      a_3[] a;
      a_3[] b;
      do {
         a = (a_3[])this.p.get();
         if (a == r || a == s) {
            return;
         }

         int len = a.length;
         int j = -1;

         for (int i = 0; i < len; i++) {
            if (a[i] == ps) {
               j = i;
               break;
            }
         }

         if (j < 0) {
            return;
         }

         // Removing the last handle reuses s rather than a new empty array, so the empty live
         // state stays recognizable by identity. Example: [x,y,z] with y at j=1 copies x, then
         // copies z into index 1, giving [x,z].
         if (len == 1) {
            b = s;
         } else {
            b = new a_3[len - 1];
            System.arraycopy(a, 0, b, 0, j);
            System.arraycopy(a, j + 1, b, j, len - j - 1);
         }
      } while (!this.p.compareAndSet(a, b));
   }

   @Override
   public void b() {
      Object current = this.p.get();
      if (current != r) {
         a_3[] observers = (a_3[])this.p.getAndSet(r);

         for (a_3 pc : observers) {
            pc.a();
         }
      }
   }

   @Override
   public void d(te.b_2 disposable) {
      if (this.p.get() == r) {
         disposable.c();
      }
   }

   @Override
   public void e(Object value) {
      xe.b_2.d(value, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
      a_3[] current = (a_3[])this.p.get();

      for (a_3 pc : current) {
         pc.d(value);
      }
   }

   @Override
   public void onError(Throwable e) {
      xe.b_2.d(e, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
      Object o = this.p.get();
      if (o == r) {
         Le.a_2.q(e);
      } else {
         this.q = e;

         for (a_3 pc : (a_3[])this.p.getAndSet(r)) {
            pc.b(e);
         }
      }
   }

   /**
    * The inherited boolean is the disposed flag. Once it is set, d and a drop their calls and b
    * sends the error to Le.a_2.q. compareAndSet in c lets U run once, even on repeated calls.
    */
   static final class a_3 extends AtomicBoolean implements te.b_2 {
      final e_2 p;
      final a_2 q;

      a_3(e_2 p, a_2 q) {
         this.p = p;
         this.q = q;
      }

      public void d(Object t) {
         if (!this.get()) {
            this.p.e(t);
         }
      }

      public void b(Throwable t) {
         if (this.get()) {
            Le.a_2.q(t);
         } else {
            this.p.onError(t);
         }
      }

      public void a() {
         if (!this.get()) {
            this.p.b();
         }
      }

      @Override
      public void c() {
         if (this.compareAndSet(false, true)) {
            this.q.U(this);
         }
      }

      @Override
      public boolean i() {
         return this.get();
      }
   }
}
