/*
 * Serializes calls into the wrapped c_2 p so that one thread at a time calls into it. Each entry
 * point takes the lock. If q shows another call in progress, the call is stored in the queue r and
 * returns; otherwise it sets q and calls p outside the lock. S then drains what arrived in the
 * meantime. The volatile s flag makes calls after b or onError drop their value or send errors to
 * Le.a_2.q.
 */
package Ne;

import Ie.g_2;

import qe.e_2;

final class b_2 extends c_2 implements Ie.a_2.a_3 {
   final c_2 p;
   boolean q;
   Ie.a_2 r;
   volatile boolean s;

   b_2(c_2 p) {
      this.p = p;
   }

   @Override
   protected void L(e_2 observer) {
      this.p.c(observer);
   }

   /**
    * Each pass takes the whole queue under the lock and resets r, so calls arriving during queue.c
    * build a new queue that the next pass picks up. q is cleared only when nothing is left, inside
    * the same lock that callers check before queueing.
    */
   void S() {
      while (true) {
         Ie.a_2 queue;
         synchronized (this) {
            queue = this.r;
            if (queue == null) {
               this.q = false;
               return;
            }

            this.r = null;
         }

         queue.c(this);
      }
   }

   @Override
   public boolean a(Object o) {
      return g_2.a(o, this.p);
   }

   @Override
   public void b() {
      if (!this.s) {
         synchronized (this) {
            if (this.s) {
               return;
            }

            this.s = true;
            if (this.q) {
               Ie.a_2 queue = this.r;
               if (queue == null) {
                  queue = new Ie.a_2(4);
                  this.r = queue;
               }

               queue.b(g_2.c());
               return;
            }

            this.q = true;
         }

         this.p.b();
      }
   }

   @Override
   public void d(te.b_2 disposable) {
      // cancel stays true when s is already set, so a handle arriving after the end is passed
      // straight to its own c method.
      boolean cancel = true;
      if (!this.s) {
         synchronized (this) {
            if (!this.s) {
               if (this.q) {
                  Ie.a_2 queue = this.r;
                  if (queue == null) {
                     queue = new Ie.a_2(4);
                     this.r = queue;
                  }

                  queue.b(g_2.g(disposable));
                  return;
               }

               this.q = true;
               cancel = false;
            }
         }
      }

      if (cancel) {
         disposable.c();
      } else {
         this.p.d(disposable);
         this.S();
      }
   }

   @Override
   public void e(Object value) {
      if (!this.s) {
         synchronized (this) {
            if (this.s) {
               return;
            }

            if (this.q) {
               Ie.a_2 queue = this.r;
               if (queue == null) {
                  queue = new Ie.a_2(4);
                  this.r = queue;
               }

               queue.b(g_2.j(value));
               return;
            }

            this.q = true;
         }

         this.p.e(value);
         this.S();
      }
   }

   @Override
   public void onError(Throwable e) {
      if (this.s) {
         Le.a_2.q(e);
      } else {
         boolean skipFinal = false;
         synchronized (this) {
            if (this.s) {
               skipFinal = true;
            } else {
               this.s = true;
               if (this.q) {
                  Ie.a_2 queue = this.r;
                  if (queue == null) {
                     queue = new Ie.a_2(4);
                     this.r = queue;
                  }

                  queue.d(g_2.i(e));
                  return;
               }

               this.q = true;
            }
         }

         if (skipFinal) {
            Le.a_2.q(e);
         } else {
            this.p.onError(e);
         }
      }
   }
}
