package app.dnd.api;

import app.network.api.ApiCall;
import app.network.call.ServiceHolder;

import com.zalvalin.chat.data.api.dnd.response.PostDndRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each do-not-disturb call (post with a request, delete, list active) to the DndService
 * that ServiceHolder supplies. Each returns that service's ApiCall; the post request must be
 * non-null.
 */
public final class DndRequestHandler extends ServiceHolder<DndService> implements DndService {
  @Override
  public ApiCall postDnd(final PostDndRequest request) {
    Intrinsics.checkNotNullParameter(request, "request");
    return getService().postDnd(request);
  }

  @Override
  public ApiCall deleteDnd() {
    return getService().deleteDnd();
  }

  @Override
  public ApiCall getActiveDnds() {
    return getService().getActiveDnds();
  }
}
