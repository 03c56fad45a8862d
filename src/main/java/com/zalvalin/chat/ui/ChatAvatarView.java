/*
 * Draws up to three avatar images inside one circle. One image fills the circle, two split it into
 * left and right halves, and three use the left half plus the top-right and bottom-right quarters.
 * setImageUrls keeps the first three URLs, reuses bitmaps already loaded for URLs that stay, shows
 * a placeholder in the other slots and starts loads through the injected ImageLoader. Each
 * AvatarRequest result goes into its slot only if that slot still holds the same URL. Every
 * invalidate rebuilds parallel lists of paths and shaders, which onDraw paints in order. Detaching
 * releases the requests and drops bitmaps but keeps the URLs, so reattaching reloads them; clear
 * also forgets the URLs.
 */
package com.zalvalin.chat.ui;

import graphics.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.image.GifBitmapLoader;
import image.loader.ImageLoader;
import compat.ObjectsEquality;
import stream.Streams;
import util.ObjectPair;

import com.facebook.imagepipeline.request.ImageRequest;
import com.zalvalin.chat.ChatApplication;
import com.zalvalin.chat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ChatAvatarView extends View {

	/**
	 * Fill used for a slot that has no shader, i.e. its bitmap is null or recycled.
	 */
	private static final int placeholderColor = Color.argb(20, 0, 0, 0);
	/**
	 * Static, so all instances share one placeholder, created on first use from a drawable.
	 */
	private static Bitmap placeholderBitmap;
	/**
	 * Paths handed back by recyclePaths are reset and reused by obtainPath, so a layout pass does
	 * not allocate new ones each time.
	 */
	private final Queue pathPool;
	/**
	 * paths and shaders are parallel: shader i paints path i, and a null shader means placeholder
	 * color. pendingRequests holds the old requests during a reload until the ones being kept are
	 * taken out.
	 */
	private final List paths, shaders, pendingRequests = new LinkedList<>();
	/**
	 * Three slots; imageUrls[i], bitmaps[i] and requests[i] all describe the same avatar.
	 */
	private final String[] imageUrls;
	private final Bitmap[] bitmaps;
	private final AvatarRequest[] requests;
	/**
	 * Maps a URL to an ObjectPair of bitmap and request; it only lives within a single reload.
	 */
	private final Map bitmapCache = new HashMap<>();
	private final RectF bounds;
	private final Matrix matrix;
	private final Paint paint;
	/**
	 * Number of filled slots, 0 to 3; it selects the layout in layoutAvatars.
	 */
	private int avatarCount;
	ImageLoader downloader;

	public ChatAvatarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatAvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
		pathPool = new LinkedList<>();
		paths = new ArrayList<>();
		shaders = new ArrayList<>();
		imageUrls = new String[3];
		bitmaps = new Bitmap[3];
		requests = new AvatarRequest[3];
		bounds = new RectF();
		matrix = new Matrix();

		// In the layout editor nothing is injected, and one placeholder avatar is shown instead.
		if (!isInEditMode()) {
			ChatApplication.getComponent().inject(this);
		} else {
			avatarCount = 1;
			bitmaps[0] = getAvatarPlaceholderBitmap();
			postInvalidate();
		}
	}

	/**
	 * Leaves imageUrls intact, so onAttachedToWindow can load the same URLs again.
	 */
	private void resetState() {
		avatarCount = 0;
		clearBitmaps();
		cancelRequests();
		bitmapCache.clear();
		shaders.clear();
	}

	private void clearBitmaps() {
		Arrays.fill(bitmaps, null);
	}

	private void clearUrls() {
		Arrays.fill(imageUrls, null);
	}

	private void recyclePaths() {
		for (Path path : (List<Path>) paths) {
			path.reset();
		}
		pathPool.addAll(paths);
		paths.clear();
	}

	private void cancelRequests() {
		for (int i = 0; i < 3; i++) {
			final GifBitmapLoader request = requests[i];
			if (request != null) {
				request.releaseResources();
			}
		}
	}

	/**
	 * The request doubles as the prefetch callback, and it stores the handle that prefetchImage
	 * returns.
	 */
	private void loadAvatar(String url, int index) {
		final AvatarRequest request = new AvatarRequest(url, index);
		request.setImageReference(downloader.prefetchImage(url,
			ImageRequest.CacheChoice.SMALL,
			request));
	}

	/**
	 * Order matters here. First every old request becomes pending. cacheLoaded then takes back
	 * those whose bitmap is kept, assignBitmaps fills the slots, and whatever is still pending is
	 * released. For example, going from [A, B] to [B, C] with B loaded: B keeps its bitmap and
	 * request in slot 0, C gets a placeholder and a new load, and A's request is released.
	 */
	private void reloadAvatars(List urls) {
		pendingRequests.addAll(Arrays.asList(requests));
		cacheLoaded(urls);
		assignBitmaps(urls);
		for (Object pendingRequest : pendingRequests) {
			GifBitmapLoader g = (GifBitmapLoader) pendingRequest;
			if (g != null) {
				g.releaseResources();
			}
		}
		pendingRequests.clear();
		bitmapCache.clear();
	}

	private float ratio(int u, int v) {
		return (float) u / (float) v;
	}

	/**
	 * Builds a wedge: an arc of the oval inscribed in width×height from startAngle over
	 * sweepAngle, plus a line to the center. The shader first scales the bitmap to
	 * maxWidth×maxHeight, then shifts it by the tile offsets. For example, at 100×100 with a 50×50
	 * bitmap, the left half scales by 2 and shifts by -25, putting the image center at x=25, the
	 * middle of that half.
	 */
	private void addAvatarPath(Bitmap bitmap,
							   int maxWidth,
							   int maxHeight,
							   int width,
							   int height,
							   int startAngle,
							   int sweepAngle,
							   int tileTranslateX,
							   int tileTranslateY) {
		final Path path = obtainPath();
		bounds.set(0, 0, width, height);
		path.addArc(bounds, startAngle, sweepAngle);
		// Filling the path closes it from the center back to the arc start, which gives a pie
		// slice.
		path.lineTo(width / 2f, height / 2f);
		paths.add(path);

		BitmapShader shader = null;
		// A null or recycled bitmap adds a null shader, so that slot is drawn in the placeholder
		// color.
		if (bitmap != null && !bitmap.isRecycled()) {
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			matrix.reset();
			shader.getLocalMatrix(matrix);
			matrix.preTranslate(tileTranslateX, tileTranslateY);
			matrix.preScale(ratio(maxWidth, bitmap.getWidth()),
				ratio(maxHeight, bitmap.getHeight()));
			shader.setLocalMatrix(matrix);
		}
		shaders.add(shader);
	}

	private void addBottomRightQuarter(Bitmap bitmap, int width, int height) {
		// At 100×100 the bitmap is scaled to 50×50 and shifted to (50,50); the arc from 0 to 90
		// degrees runs clockwise from the right edge to the bottom.
		final int maxHeight = height / 2;
		final int maxWidth = width / 2;
		addAvatarPath(bitmap, maxWidth, maxHeight, width, height, 0, 90, maxWidth, maxHeight);
	}

	private void addFullCircle(Bitmap bitmap, int width, int height) {
		addAvatarPath(bitmap, width, height, width, height, 0, 360, 0, 0);
	}

	private void addLeftHalf(Bitmap bitmap, int width, int height) {
		addAvatarPath(bitmap, width, height, width, height, -90, -180, -width / 4, 0);
	}

	private void addRightHalf(Bitmap bitmap, int width, int height) {
		addAvatarPath(bitmap, width, height, width, height, -90, 180, width / 4, 0);
	}

	private void addTopRightQuarter(Bitmap bitmap, int width, int height) {
		final int maxHeight = height / 2;
		final int maxWidth = width / 2;
		addAvatarPath(bitmap, maxWidth, maxHeight, width, height, -90, 90, maxWidth, 0);
	}

	Bitmap getAvatarPlaceholderBitmap() {
		if (placeholderBitmap == null) {
			placeholderBitmap = BitmapUtils.fromDrawable(getContext(), R.drawable.generic_icon_user);
		}
		return placeholderBitmap;
	}

	/**
	 * Returns the first slot whose URL matches and whose bitmap is really loaded (not null,
	 * recycled or the shared placeholder); otherwise -1.
	 */
	static int indexOfUrl(String url, String[] urls, Bitmap[] bitmaps) {
		for (int i = 0; i < urls.length; i++) {
			if (ObjectsEquality.equal(urls[i], url)) {
				final Bitmap bitmap = bitmaps[i];
				if (bitmap != null && !bitmap.isRecycled() && bitmap != placeholderBitmap) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Entries whose bitmap has been recycled are removed and treated as absent.
	 */
	private ObjectPair getCachedEntry(String url) {
		final ObjectPair entry = (ObjectPair) bitmapCache.get(url);
		if (entry != null && entry.first != null && !((Bitmap) entry.first).isRecycled()) {
			return entry;
		}
		bitmapCache.remove(url);
		return null;
	}

	/**
	 * Expects at most three URLs, matching the slot arrays; setImageUrls trims the list and zeroes
	 * avatarCount before this runs.
	 */
	private void assignBitmaps(List urls) {
		clearBitmaps();
		clearUrls();
		// The old requests are in pendingRequests already; a slot gets back only its own.
		Arrays.fill(requests, null);
		for (int i = 0; i < urls.size(); i++) {
			avatarCount++;
			final String url = (String) urls.get(i);
			final ObjectPair entry = getCachedEntry(url);
			if (entry != null) {
				bitmaps[i] = (Bitmap) entry.first;
				requests[i] = (AvatarRequest) entry.second;
				imageUrls[i] = url;
			} else {
				bitmaps[i] = getAvatarPlaceholderBitmap();
				imageUrls[i] = url;
				loadAvatar(url, i);
			}
		}
	}

	/**
	 * Must run before assignBitmaps, which clears the arrays this method reads from.
	 */
	private void cacheLoaded(List urls) {
		for (int i = 0; i < urls.size(); i++) {
			final String url = (String) urls.get(i);
			final int urlIndex = indexOfUrl(url, imageUrls, bitmaps);
			if (urlIndex == -1) {
				continue;
			}
			final Bitmap bitmap = bitmaps[urlIndex];
			final AvatarRequest request = requests[urlIndex];
			bitmapCache.put(url, new ObjectPair(bitmap, request));
			pendingRequests.remove(request);
		}
	}

	private Path obtainPath() {
		Path path = (Path) pathPool.poll();
		return path == null ? new Path() : path;
	}

	/**
	 * Reloads from the stored URLs with the empty slots dropped.
	 */
	private void loadImages() {
		setImageUrls(Streams.of(imageUrls).withoutNulls().toList());
	}

	/**
	 * A result for a slot whose URL has changed since the load started is discarded and its
	 * request released. Otherwise the slot's previous request is released and replaced. A failure
	 * passes a null request together with the placeholder.
	 */
	private void applyBitmap(String url, int index, AvatarRequest request, Bitmap bitmap) {
		if (ObjectsEquality.equal(imageUrls[index], url)) {
			AvatarRequest previous = requests[index];
			if (previous != null) {
				previous.releaseResources();
			}
			requests[index] = request;
			bitmaps[index] = bitmap;
			invalidate();
		} else {
			if (request != null) {
				request.releaseResources();
			}
		}
	}

	/**
	 * An avatarCount of 0 leaves both lists empty, so nothing is drawn.
	 */
	private void layoutAvatars(int width, int height) {
		recyclePaths();
		shaders.clear();
		switch (avatarCount) {
			case 3:
				addLeftHalf(bitmaps[0], width, height);
				addTopRightQuarter(bitmaps[1], width, height);
				addBottomRightQuarter(bitmaps[2], width, height);
				break;
			case 2:
				addLeftHalf(bitmaps[0], width, height);
				addRightHalf(bitmaps[1], width, height);
				break;
			case 1:
				addFullCircle(bitmaps[0], width, height);
				break;
		}
	}

	String[] getImageUrls() {
		return imageUrls;
	}

	/**
	 * Paths are rebuilt on every invalidate, so any change to a slot shows on the next draw;
	 * before layout the size is 0.
	 */
	@Override
	public void invalidate() {
		layoutAvatars(getWidth(), getHeight());
		super.invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reloads only when nothing is shown, e.g. after onDetachedFromWindow has reset the state.
		if (avatarCount == 0) {
			loadImages();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resetState();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++) {
			BitmapShader shader = (BitmapShader) shaders.get(i);
			paint.setShader(shader);
			// An opaque paint color lets the shader draw at full opacity.
			paint.setColor(shader == null ? placeholderColor : Color.WHITE);
			canvas.drawPath((Path) paths.get(i), paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutAvatars(w, h);
	}

	public void setImageUrls(List<String> urls) {
		avatarCount = 0;
		// Copies the list and keeps at most the first three, so five URLs show only the first
		// three.
		reloadAvatars(new ArrayList<>(urls).subList(0, Math.min(3, urls.size())));
		invalidate();
	}

	public void clear() {
		resetState();
		clearUrls();
	}

	/**
	 * size holds the slot index passed in by loadAvatar, and it is the slot that receives the
	 * result.
	 */
	private class AvatarRequest extends GifBitmapLoader {

		private final String url;
		private final int size;

		AvatarRequest(String url, int size) {
			super(downloader);
			this.url = url;
			this.size = size;
		}

		@Override
		public void onFailure() {
			applyBitmap(url, size, null, placeholderBitmap);
		}

		@Override
		protected void displayBitmap(Bitmap bitmap) {
			applyBitmap(url, size, this, bitmap);
		}
	}
}
