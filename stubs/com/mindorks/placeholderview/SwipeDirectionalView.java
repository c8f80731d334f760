// Replacement for PlaceHolderView's swipe deck (com.mindorks:placeholderview, not served): a FrameLayout
// holding one card per resolver. addView(resolver) inflates the resolver's @Layout, sets its @View fields
// by id and calls its @Resolve method. The top card leaves on a touch drag beyond the distance (view size /
// dist factor) or on doSwipe; a leave to the plain right is a swipe in, any other direction a swipe out.
// The @SwipeIn/@SwipeOut(Directional) methods then run and the remove listeners get the count left.
// undoLastSwipe puts the last card back on top. No animation: cards move at once.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInDirectional;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutDirectional;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;
import com.mindorks.placeholderview.annotations.swipe.SwipingDirection;
import com.mindorks.placeholderview.listeners.ItemRemovedListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SwipeDirectionalView extends FrameLayout {
    int displayCount = 20;
    int verticalThreshold;
    int horizontalThreshold;
    float widthFactor = 3f;
    float heightFactor = 3f;
    boolean undoEnabled;
    SwipeDecor decor = new SwipeDecor();

    private final SwipeDirectionalViewBuilder<SwipeDirectionalView> builder = new SwipeDirectionalViewBuilder<>(this);
    private final List<Object> resolvers = new ArrayList<>(); // top card first
    private final List<android.view.View> cards = new ArrayList<>();
    private final List<ItemRemovedListener> removeListeners = new ArrayList<>();
    private Object lastResolver;
    private android.view.View lastCard;
    private boolean touchSwipe = true;
    private float downX;
    private float downY;

    public SwipeDirectionalView(Context context) {
        super(context);
    }

    public SwipeDirectionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeDirectionalViewBuilder<SwipeDirectionalView> getBuilder() {
        return builder;
    }

    public <T> SwipeDirectionalView addView(T resolver) {
        Layout layout = resolver.getClass().getAnnotation(Layout.class);
        android.view.View card = LayoutInflater.from(getContext()).inflate(layout.value(), this, false);
        try {
            for (Field field : resolver.getClass().getDeclaredFields()) {
                com.mindorks.placeholderview.annotations.View bind = field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
                if (bind != null) {
                    field.setAccessible(true);
                    field.set(resolver, card.findViewById(bind.value()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        call(resolver, Resolve.class, null);
        resolvers.add(resolver);
        cards.add(card);
        super.addView(card, 0);
        arrange();
        return this;
    }

    public List<Object> getAllResolvers() {
        return resolvers;
    }

    public void addItemRemoveListener(ItemRemovedListener listener) {
        removeListeners.add(listener);
    }

    public void enableTouchSwipe() {
        touchSwipe = true;
    }

    public void disableTouchSwipe() {
        touchSwipe = false;
    }

    /** Sends the top card out to the right (swipe in) or to the left (swipe out). */
    public void doSwipe(boolean isSwipeIn) {
        if (!cards.isEmpty()) {
            swipe(isSwipeIn ? SwipeDirection.RIGHT : SwipeDirection.LEFT);
        }
    }

    public void undoLastSwipe() {
        if (lastCard == null) return;
        resolvers.add(0, lastResolver);
        cards.add(0, lastCard);
        super.addView(lastCard);
        lastResolver = null;
        lastCard = null;
        arrange();
    }

    @Override
    public void removeAllViews() {
        resolvers.clear();
        cards.clear();
        lastResolver = null;
        lastCard = null;
        super.removeAllViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        }
        return touchSwipe && !cards.isEmpty() && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchSwipe || cards.isEmpty()) return false;
        android.view.View card = cards.get(0);
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        SwipeDirection direction = direction(dx, dy);
        boolean far = Math.abs(dx) > getWidth() / widthFactor || Math.abs(dy) > getHeight() / heightFactor;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                if (direction != null) {
                    call(resolvers.get(0), SwipingDirection.class, direction);
                    if (far) call(resolvers.get(0), direction == SwipeDirection.RIGHT ? SwipeInState.class : SwipeOutState.class, null);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                card.setTranslationX(0);
                arrange();
                if (direction != null && far && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    swipe(direction);
                } else {
                    call(resolvers.get(0), SwipeCancelState.class, null);
                }
                return true;
        }
        return false;
    }

    // The direction of a drag: each axis counts once the movement on it passes its threshold.
    private SwipeDirection direction(float dx, float dy) {
        boolean horizontal = Math.abs(dx) > horizontalThreshold;
        boolean vertical = Math.abs(dy) > verticalThreshold;
        if (horizontal && vertical) {
            if (dx > 0) return dy < 0 ? SwipeDirection.RIGHT_TOP : SwipeDirection.RIGHT_BOTTOM;
            return dy < 0 ? SwipeDirection.LEFT_TOP : SwipeDirection.LEFT_BOTTOM;
        }
        if (horizontal) return dx > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT;
        if (vertical) return dy < 0 ? SwipeDirection.TOP : SwipeDirection.BOTTOM;
        return null;
    }

    private void swipe(SwipeDirection direction) {
        Object resolver = resolvers.remove(0);
        android.view.View card = cards.remove(0);
        super.removeView(card);
        if (undoEnabled) {
            lastResolver = resolver;
            lastCard = card;
        }
        arrange();
        boolean in = direction == SwipeDirection.RIGHT;
        call(resolver, in ? SwipeIn.class : SwipeOut.class, null);
        call(resolver, in ? SwipeInDirectional.class : SwipeOutDirectional.class, direction);
        for (ItemRemovedListener listener : new ArrayList<>(removeListeners)) {
            listener.onItemRemoved(resolvers.size());
        }
    }

    // Shows the top displayCount cards, each lower one shifted down and scaled by the decor.
    private void arrange() {
        for (int i = 0; i < cards.size(); i++) {
            android.view.View card = cards.get(i);
            card.setVisibility(i < displayCount ? VISIBLE : GONE);
            card.setTranslationY(i * decor.paddingTop);
            card.setScaleX(1 - i * decor.relativeScale);
            card.setScaleY(1 - i * decor.relativeScale);
        }
    }

    // Calls the resolver's methods carrying the annotation, with the direction when they take one.
    private static void call(Object resolver, Class<? extends Annotation> annotation, SwipeDirection direction) {
        for (Method method : resolver.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(annotation)) continue;
            try {
                method.setAccessible(true);
                if (method.getParameterTypes().length == 1) method.invoke(resolver, direction);
                else method.invoke(resolver);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
