/*
 * A template for a circle animation. Subclasses supply the layout and the view binding, and may
 * override the animator hooks. createView runs the setup steps in a fixed order, and
 * startAnimations and stopAnimations then control what was built.
 */
package zw.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The animation shown in a scan dialog's circle: inflates its layout, binds its views, runs and stops its animators. */
public abstract class CircleViewBase {
    protected final Context context;

    public CircleViewBase(Context context) {
        this.context = context;
    }

    /** Inflates the layout for the parent, binds its views and builds its animators. */
    public View createView(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view itself.
        View mainView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        // Views are bound before the animators are built and set up, so those hooks can use the
        // bound views.
        bindViews(mainView);
        initAnimators(mainView);
        setupViews(mainView);
        return mainView;
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews(View mainView);

    protected void initAnimators(View mainView) {
    }

    protected void setupViews(View mainView) {
    }

    public abstract void startAnimations();

    /**
     * Stopping cancels the animators. Subclasses that hold animators override cancelAnimators,
     * which does nothing here.
     */
    public void stopAnimations() {
        cancelAnimators();
    }

    public void cancelAnimators() {
    }
}
