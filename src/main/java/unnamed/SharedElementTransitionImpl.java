/*
 * Defines the operations a transition backend must supply for fragment transitions. Transitions
 * are typed as plain Object, so each subclass decides which transition class it accepts, as
 * canHandle reports. Around those abstract hooks it offers shared helpers that walk view trees:
 * they collect transition targets, gather views by transition name and rename shared elements for
 * a while. The renaming helpers either change names at once or queue the change through
 * OneShotPreDrawListener, which runs it once, just before the next draw of the given view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewGroupCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UnknownNullness")
public abstract class SharedElementTransitionImpl {

    /**
     * Reports whether this implementation accepts the given transition object.
     */
    public abstract boolean canHandle(Object transition);

    public abstract Object wrapTransition(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object mergeTransitionsTogether(
            Object transition1,
            Object transition2,
            Object transition3);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract void setEpicenterView(Object transition, View view, ArrayList<View> viewsToExclude);

    public abstract void scheduleRemoveTargets(
            Object overallTransitionObj,
            Object enterTransition,
            final ArrayList<View> enteringViews,
            Object exitTransition,
            final ArrayList<View> exitingViews,
            Object sharedElementTransition,
            final ArrayList<View> sharedElementsIn);

    public abstract void scheduleHideViews(
            Object transition, final ArrayList<View> views, final ArrayList<View> targets);

    public abstract Object mergeTransitions(
            Object enterTransition,
            Object exitTransition,
            Object sharedElementTransition);

    public abstract void setViewTargets(Object transition, View view, ArrayList<View> views);

    public abstract void addTargets(Object transition, ArrayList<View> views);

    public abstract void addTarget(Object transition, View view);

    public abstract void replaceTargets(
            Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets);

    public abstract void removeTarget(Object transitionObj, View sharedElement);

    public abstract void setEpicenterRect(Object transition, Rect cacheRect);

    public abstract void excludeTarget(Object transitionObj, View epicenter);

    /**
     * Adds startView and all of its descendants breadth-first, skipping views
     * that were already in the list before this call.
     */
    public static void addViewsBreadthFirst(List<View> views, View startView) {
        // Only entries from startIndex on are views added by this call; the earlier prefix is the
        // part the duplicate check looks at.
        final int startIndex = views.size();
        if (containsBefore(views, startView, startIndex)) {
            return;
        }
        views.add(startView);
        // The list itself is the queue: views.size() grows as children are appended, so the loop
        // reaches each new level after the previous one. Example: an empty list and start view A,
        // with children B and C where B holds D, gives A, B, C, D.
        for (int index = startIndex; index < views.size(); index++) {
            View view = views.get(index);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View child = viewGroup.getChildAt(childIndex);
                    if (!containsBefore(views, child, startIndex)) {
                        views.add(child);
                    }
                }
            }
        }
    }

    /**
     * Compares by identity, not equals, and only over indices below maxIndex.
     */
    public static boolean containsBefore(List<View> views, View view, int maxIndex) {
        for (int i = 0; i < maxIndex; i++) {
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public void captureTransitionViews(ArrayList<View> outViews, View v) {
        // Views that are not VISIBLE are dropped together with their whole subtree.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                // A group marked as a transition group is added as one target and its children are
                // not visited; other groups are only walked through and are never added
                // themselves.
                if (ViewGroupCompat.isTransitionGroup(vg)) {
                    outViews.add(vg);
                } else {
                    int count = vg.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = vg.getChildAt(i);
                        captureTransitionViews(outViews, child);
                    }
                }
            } else {
                outViews.add(v);
            }
        }
    }

    public void captureNamedViews(Map<String, View> nameToView, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String name = ViewCompat.getTransitionName(view);
            // Views without a name are still descended into. A later view with the same name
            // replaces the earlier one in the map, in depth-first order.
            if (name != null) {
                nameToView.put(name, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    captureNamedViews(nameToView, viewGroup.getChildAt(i));
                }
            }
        }
    }

    public void getBoundsOnScreen(View view, Rect epicenter) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // Fills the rect with the view's on-screen left and top plus its current width and height.
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    /**
     * Returns the names in list order and clears each view's name along the way, so a second call
     * returns nulls.
     */
    public ArrayList<String> getTransitionNames(ArrayList<View> sharedElementsOut) {
        ArrayList<String> remappedNames = new ArrayList<String>();
        for (int i = 0, size = sharedElementsOut.size(); i < size; i++) {
            View view = sharedElementsOut.get(i);
            remappedNames.add(ViewCompat.getTransitionName(view));
            ViewCompat.setTransitionName(view, null);
        }
        return remappedNames;
    }

    public void setNameOverrides(
            final ViewGroup sceneRoot,
            final ArrayList<View> sharedElements,
            final Map<String, String> nameOverrides) {
        // The renaming waits for the next pre-draw of sceneRoot and runs once; until then the
        // views keep their current names.
        OneShotPreDrawListener.add(
                sceneRoot,
                new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0, size = sharedElements.size(); i < size; i++) {
                            View sharedElement = sharedElements.get(i);
                            String name = ViewCompat.getTransitionName(sharedElement);
                            // A name that is missing from the map yields null, which clears that
                            // view's name.
                            String overridenName = nameOverrides.get(name);
                            ViewCompat.setTransitionName(sharedElement, overridenName);
                        }
                    }
                });
    }

    public void setNameOverridesOnDraw(
            final View view,
            final ArrayList<View> sharedElements,
            final Map<String, String> nameOverrides) {
        OneShotPreDrawListener.add(
                view,
                new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0, size = sharedElements.size(); i < size; i++) {
                            View sharedElement = sharedElements.get(i);
                            String name = ViewCompat.getTransitionName(sharedElement);
                            // Unnamed views are left alone. Each named view gets the key whose
                            // value equals its name, the reverse of setNameOverrides, or null when
                            // none matches; for example {"a" → "b"} turns "b" into "a".
                            if (name != null) {
                                String overridenName = getKeyForValue(nameOverrides, name);
                                ViewCompat.setTransitionName(sharedElement, overridenName);
                            }
                        }
                    }
                });
    }

    public static String getKeyForValue(Map<String, String> map, String value) {
        // A linear scan; when several keys map to the same value, the first in the map's iteration
        // order wins.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public void swapSharedElementNames(
            View parent,
            ArrayList<View> views,
            final ArrayList<View> sharedElementsIn,
            final ArrayList<String> sharedElementNames,
            final Map<String, String> nameOverrides) {
        // The count comes from sharedElementsIn, and views and sharedElementNames are indexed with
        // it too, so both must hold at least that many entries.
        final int count = sharedElementsIn.size();
        final ArrayList<String> inNames = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            View view = views.get(i);
            String name = ViewCompat.getTransitionName(view);
            inNames.add(name);
            // Each named view hands its name to the incoming view whose target name equals the
            // override, and its own name is cleared so the name is not on two views at once.
            // Example: views[0] named "a", overrides {"a" → "b"} and sharedElementNames ["b"]
            // leave sharedElementsIn[0] named "a" and views[0] with no name.
            if (name != null) {
                ViewCompat.setTransitionName(view, null);
                String inName = nameOverrides.get(name);
                for (int j = 0; j < count; j++) {
                    if (inName.equals(sharedElementNames.get(j))) {
                        ViewCompat.setTransitionName(sharedElementsIn.get(j), name);
                        break;
                    }
                }
            }
        }

        // Before the next draw of parent, each incoming view gets its name back from
        // sharedElementNames and each view gets its saved name back, which undoes the swap; in the
        // example they return to "b" and "a".
        OneShotPreDrawListener.add(
                parent,
                new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < count; i++) {
                            ViewCompat.setTransitionName(sharedElementsIn.get(i), sharedElementNames.get(i));
                            ViewCompat.setTransitionName(views.get(i), inNames.get(i));
                        }
                    }
                });
    }
}
