/*
 * Presenter for the do-not-disturb screen. setupInteractors binds the interactor to
 * DndStatusCallback, which shows an active status as the screen title or shows the empty state
 * once the status has expired. It also registers DndSyncCallback as the interactor's state
 * listener, which either confirms on the screen or shows the empty state. Attaching a view marks
 * the interactor active, and destroying the view disconnects it; the static helpers give the inner
 * callbacks access to the required view and the title logic.
 */
package app.dnd3;

import app.presenter.BasePresenter;

import contract.ConversationScreen;
import contract.ScreenController;

import app.data.params.DataParams;

import app.dnd.ChatEventSource;

import app.dnd.ui.DoNotDisturbOptions;

import com.zalvalin.chat.entity.dnd.DndStatus;

import dates.DateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import l1.e_2;

public final class DndPresenter extends BasePresenter implements ScreenController {

   private final ChatEventSource dndInteractor;
   /**
    * Created once in the constructor, so the same listener instance is handed to setStateListener
    * whenever setupInteractors runs.
    */
   private final ChatEventSource.ChatEventListener dndListener;

   public DndPresenter(ChatEventSource dndInteractor) {
      super();
      Intrinsics.checkNotNullParameter(dndInteractor, "dndInteractor");
      this.dndInteractor = dndInteractor;
      this.dndListener = this.new DndSyncCallback();
   }

   public static final ConversationScreen requireScreen(DndPresenter presenter) {
      return (ConversationScreen) presenter.getRequiredView();
   }

   public static final void onStatusChanged(DndPresenter dndPresenter, DndStatus dndStatus) {
      dndPresenter.showDndStatus(dndStatus);
   }

   private final void showDndStatus(DndStatus dndStatus) {
      // The start is an ISO 8601 string; a null parse result fails the non-null check below with
      // an exception and never reaches DoNotDisturbOptions.
      Date date = DateUtils.parseIso8601(dndStatus.getStart());
      Intrinsics.checkNotNullExpressionValue(date, "parseIso8601(...)");
      // The label comes from options built around the start date, chosen by the status duration
      // and formatted with the view's resources, so a view must be attached.
      String title = (new DoNotDisturbOptions(date)).getOptionLabel(dndStatus.getDuration(), ((ConversationScreen) this.getRequiredView()).getResources()).getText();
      ((ConversationScreen) this.getRequiredView()).showTitle(title);
   }

   @Override
   public void onBackPressed() {
      ((ConversationScreen) this.getRequiredView()).confirmDeactivateDnd();
   }

   public void attachView(ConversationScreen view) {
      Intrinsics.checkNotNullParameter(view, "view");
      // Calls the base implementation directly, because this class's own onViewCreated2 delegates
      // back to attachView, and calling it here would loop forever.
      super.onViewCreated2((Object)view);
      this.dndInteractor.setActive(true);
   }

   @Override
   public void onDestroyView() {
      this.dndInteractor.disconnect();
   }

   @Override
   protected void setupInteractors() {
      // DndStatusCallback receives the interactor's bound results, while the state listener slot
      // gets the separate DndSyncCallback held in dndListener.
      this.bindInteractor(this.dndInteractor, this.new DndStatusCallback());
      this.dndInteractor.setStateListener(this.dndListener);
   }

   @Override
   public void onViewCreated2(Object view) {
      this.attachView((ConversationScreen)view);
   }

   private final class DndStatusCallback implements ChatEventSource.ChatEventListener {
      public DndStatusCallback() {
      }

      public void handleData(e_2 data, DataParams dataParams) {
         Intrinsics.checkNotNullParameter(data, "data");
         Intrinsics.checkNotNullParameter(dataParams, "params");
         DndPresenter presenter = DndPresenter.this;
         Function1 handelrMethod = (Function1) (new Function1() {
            public Object invoke(Object value) {
               return this.invoke((DndStatus)value);
            }

            public final Unit invoke(DndStatus dndStatus) {
               Intrinsics.checkNotNullParameter(dndStatus, "dndStatus");
               // Expiry is checked against the current time when the value arrives, so a status
               // that ended while loading shows the empty state and not a stale title.
               if (!dndStatus.isExpired(new Date())) {
                  DndPresenter.onStatusChanged(presenter, dndStatus);
               } else {
                  DndPresenter.requireScreen(presenter).showEmptyState();
               }

               return Unit.INSTANCE;
            }
         });
         com.annimon.stream.function.Consumer handeData = (o) -> handelrMethod.invoke(o);
         DndPresenter fallbackPresenter = DndPresenter.this;
         // The consumer handles a contained status, and the second argument, which shows the empty
         // state, is passed as the alternative action.
         data.e(handeData, () -> DndPresenter.requireScreen(fallbackPresenter).showEmptyState());
      }

      @Override
      public void onFlagResult(boolean success, DataParams dataParams) {
         Intrinsics.checkNotNullParameter(dataParams, "params");
         ((ConversationScreen) DndPresenter.this.getRequiredView()).showToast(2131951806, true);
      }

      @Override
      public void onValueResult(Object data, DataParams dataParams) {
         // Values must be e_2 instances; anything else fails this cast with ClassCastException.
         handleData((e_2) data, dataParams);
      }
   }

   private final class DndSyncCallback implements ChatEventSource.ChatEventListener {
      public DndSyncCallback() {
      }

      public void handleSyncData(e_2 data, DataParams dataParams) {
         Intrinsics.checkNotNullParameter(data, "data");
         Intrinsics.checkNotNullParameter(dataParams, "params");
         if (data.f()) {
            DndPresenter.requireScreen(DndPresenter.this).onConfirm();
         } else {
            DndPresenter.requireScreen(DndPresenter.this).showEmptyState();
         }

      }

      @Override
      public void onFlagResult(boolean success, DataParams dataParams) {
         Intrinsics.checkNotNullParameter(dataParams, "params");
         // A flag result comes only from a failed change; onConfirm shows that it failed.
         DndPresenter.requireScreen(DndPresenter.this).onConfirm();
      }

      @Override
      public void onValueResult(Object data, DataParams dataParams) {
         handleSyncData((e_2) data, dataParams);
      }
   }
}
