/*
 * Static helpers that run property animations on Android views: sliding in or out from an edge,
 * fading, rotating, pulsing on tap and swapping two stacked images. Most single-property effects
 * go through setObjAnim, which skips a view while setClickSmallScaleAnim has it in animatingViews.
 * Enter methods act only on a GONE or INVISIBLE view and make it VISIBLE before animating it into
 * place. Quit methods act only on a VISIBLE view and, when no listener is given, hide it when the
 * animation ends. startEnter and startQuit turn an AnimType constant into one of these calls.
 */
package com.melsaren.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 动画工具类
 */
public class AnimUtils {
    //进入或退出 正常速度的动画 250ms
    public static final int DEFAULT_DURATION = 250;

    public static boolean IS_RIGHT_ENTER = true;

    /**
     * Source-retained int constants, so the check happens only at lint time; an int outside this
     * set reaches startEnter or startQuit, matches no case there and does nothing.
     */
    @IntDef(value = {AnimType.LEFT, AnimType.TOP, AnimType.RIGHT, AnimType.BOTTOM, AnimType.FAIN, AnimType.FAOUT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimType {
        int LEFT = 0x3E9; // 左
        int TOP = 0x3EA; // 上
        int RIGHT = 0x3EB; // 右
        int BOTTOM = 0x3EC; // 下

        int FAIN = 0x3ED; //fadeIn
        int FAOUT = 0x3EE;//fadeout
    }

    //正在执行动画的视图列表
    private static List<View> animatingViews = new ArrayList<>();

    /**
     * @param view      视图
     * @param propertyName 属性名
     */
    public static void setObjAnim(@NonNull View view, String propertyName, float start, float end, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        // animatingViews is filled only by setClickSmallScaleAnim. While a view pulses, this call
        // starts nothing and the caller's listener never fires, so a quit method's hide-on-end
        // step is skipped as well.
        if (animatingViews.contains(view)) {
            return;
        }
        // start and end are absolute values of the named property, not offsets from its current
        // value; the name must match a float setter on View, such as translationY or alpha.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, start, end).setDuration(duration);
        if (interpolator != null) {
            objectAnimator.setInterpolator(interpolator);
        }
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        if (animatorListenerAdapter != null) {
            objectAnimator.addListener(animatorListenerAdapter);
        }
        objectAnimator.start();
    }

    /**
     * 旋转
     *
     * @param view
     * @param baseDegree 基准角度
     * @param duration   动画持续时间
     */

    public static void setRotate(View view, int baseDegree, int duration) {
        // Toggles between 180 and 0 degrees. With baseDegree 90, a view at 0 gives 90, which is
        // not above 180, so it turns to 180; a view at 180 gives 270, so it turns back to 0.
        float startRotation = view.getRotation();
        int endRotation = (baseDegree + startRotation) <= 180 ? 180 : 0;
        setObjAnim(view, "rotation", startRotation, endRotation, duration, null, null);
    }

    /* 进出场动画 curType  目标动画*/

    /**
     * 向上进场 即：显示
     *
     * @param view
     */
    public static void setTopEnter(View view, int duration, AnimatorListenerAdapter adapter) {
        setTopEnter(view, duration, null, adapter);
    }

    /**
     * 向上进场 即：显示
     *
     * @param view
     */
    public static void setTopEnter(View view, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter adapter) {
        // An already VISIBLE view is left alone, so repeated calls do not restart the slide.
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // Width and height stay 0 until the view is laid out, so the offset is unknown until
            // then; the slide waits for the next global layout and the listener removes itself so
            // it fires only once. Example: height 120 slides translationY from -120 to 0.
            if (view.getWidth() != 0 && view.getHeight() != 0) {
                setObjAnim(view, "translationY", -view.getHeight(), 0, duration, interpolator, adapter);
            } else {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setObjAnim(view, "translationY", -view.getHeight(), 0, duration, interpolator, adapter);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * 向上消失
     *
     * @param view
     */
    public static void setTopQuit(View view, int duration, AnimatorListenerAdapter adapter) {
        setTopQuit(view, duration, null, adapter);
    }

    /**
     * 向上消失
     *
     * @param view
     */
    public static void setTopQuit(View view, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter adapter) {
        if (view.getVisibility() == View.VISIBLE) {
            // The default listener sets GONE at the end. A passed adapter replaces it, so the view
            // then stays VISIBLE, shifted up by its own height, unless that adapter hides it.
            if (adapter == null) {
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                };
            }
            // Ends one full height above the laid-out place; the matching enter call starts again
            // from -height, so the translation left here does not carry into the next entry.
            setObjAnim(view, "translationY", 0, -view.getHeight(), duration, interpolator, adapter);
        }
    }

    /**
     * 向下显示
     *
     * @param view
     */
    public static void setBottomEnter(View view, int duration, AnimatorListenerAdapter adapter) {
        setBottomEnter(view, duration, null, adapter);
    }

    /**
     * 向下显示
     *
     * @param view
     */
    public static void setBottomEnter(View view, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter adapter) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            if (view.getWidth() != 0 && view.getHeight() != 0) {
                // Starts one height below the laid-out place: height 120 slides translationY from
                // 120 to 0.
                setObjAnim(view, "translationY", view.getHeight(), 0, duration, interpolator, adapter);
            } else {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setObjAnim(view, "translationY", view.getHeight(), 0, duration, interpolator, adapter);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }


    /**
     * 向下消失
     *
     * @param view
     */
    public static void setBottomQuit(View view, int duration, AnimatorListenerAdapter adapter) {
        setBottomQuit(view, duration, null, adapter);
    }

    /**
     * 向下消失
     *
     * @param view
     */
    public static void setBottomQuit(View view, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter adapter) {
        if (view.getVisibility() == View.VISIBLE) {
            if (adapter == null) {
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }
            // Moves down by exactly its own height; as in setTopQuit, it is hidden with GONE only
            // when no adapter was passed.
            setObjAnim(view, "translationY", 0, view.getHeight(), duration, interpolator, adapter);
        }
    }


    /**
     * 向左显示
     *
     * @param view
     */
    public static void setLeftEnter(View view, int duration, AnimatorListenerAdapter adapter) {
        setLeftEnter(view, duration, null, adapter);
    }

    /**
     * 向左显示
     *
     * @param view
     */
    public static void setLeftEnter(View view, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter adapter) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            if (view.getWidth() != 0 && view.getHeight() != 0) {
                // The offset is the width, while the zero test still checks both sizes: width 300
                // slides translationX from -300 to 0.
                setObjAnim(view, "translationX", -view.getWidth(), 0, duration, interpolator, adapter);
            } else {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setObjAnim(view, "translationX", -view.getWidth(), 0, duration, interpolator, adapter);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * 向左消失
     *
     * @param view
     */
    public static void setLeftQuit(View view, int duration, AnimatorListenerAdapter adapter) {
        setLeftQuit(view, duration, null, adapter);
    }

    /**
     * 向左消失
     *
     * @param view
     */
    public static void setLeftQuit(View view, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter adapter) {
        if (view.getVisibility() == View.VISIBLE) {
            if (adapter == null) {
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }
            // Moves left by its own width, then GONE through the default listener when the caller
            // passed none.
            setObjAnim(view, "translationX", 0, -view.getWidth(), duration, interpolator, adapter);
        }
    }

    /**
     * 向右进场 即：显示
     *
     * @param view
     */
    public static void setRightEnter(View view, int duration, AnimatorListenerAdapter adapter) {
        setRightEnter(view, duration, null, adapter);
    }

    /**
     * 向右进场 即：显示
     *
     * @param view
     */
    public static void setRightEnter(View view, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter adapter) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            if (view.getWidth() != 0 && view.getHeight() != 0) {
                // Enters from the right: width 300 slides translationX from 300 to 0, waiting for
                // layout first if the view is still unmeasured.
                setObjAnim(view, "translationX", view.getWidth(), 0, duration, interpolator, adapter);
            } else {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setObjAnim(view, "translationX", view.getWidth(), 0, duration, interpolator, adapter);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
            }


        }
    }

    /**
     * 向右消失
     *
     * @param view
     */
    public static void setRightQuit(View view, int duration, AnimatorListenerAdapter adapter) {
        setRightQuit(view, duration, null, adapter);
    }

    /**
     * 向右消失
     */
    public static void setRightQuit(View view, int duration, TimeInterpolator interpolator, AnimatorListenerAdapter adapter) {
        if (view.getVisibility() == View.VISIBLE) {
            if (adapter == null) {
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }
            // Moves right by its own width; the hide-on-end rule is the same as in the other quit
            // methods.
            setObjAnim(view, "translationX", 0, view.getWidth(), duration, interpolator, adapter);
        }
    }


    /* 由方向确定动画效果 curType  目标动画*/

    /**
     * @param view
     * @param duration
     * @param curType  目标动画
     * @param animationListenerAdapter 动画监听回调
     */
    public static void startEnter(View view, int duration, @AnimType int curType, AnimatorListenerAdapter animationListenerAdapter) {
        startEnter(view, duration, curType, null, animationListenerAdapter);
    }

    /**
     * @param view
     * @param duration 持续时间
     * @param curType  目标动画
     */
    public static void startEnter(View view, int duration, @AnimType int curType) {
        startEnter(view, duration, curType, null, null);
    }

    /**
     * @param view
     * @param duration
     * @param curType        目标动画
     * @param interpolator   相关插值器 匀速 开头快等等 差值器
     * @param animatorListenerAdapter
     */
    public static void startEnter(View view, int duration, @AnimType int curType, TimeInterpolator interpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        // The interpolator reaches only the four slide cases, because the fade methods take none.
        switch (curType) {
            case AnimType.LEFT:// 向左
                setLeftEnter(view, duration, interpolator, animatorListenerAdapter);
                break;
            case AnimType.TOP:// 向上
                setTopEnter(view, duration, interpolator, animatorListenerAdapter);
                break;
            case AnimType.RIGHT:// 向右
                setRightEnter(view, duration, interpolator, animatorListenerAdapter);
                break;
            case AnimType.BOTTOM:// 向下
                setBottomEnter(view, duration, interpolator, animatorListenerAdapter);
                break;
            case AnimType.FAIN:// fadeIn
                setFadeInEnter(view, duration, animatorListenerAdapter);
                break;
            case AnimType.FAOUT:// fadeOut
                setFadeOutEnter(view, duration, animatorListenerAdapter);
                break;
        }
    }

    /**
     * Uses the 250 ms DEFAULT_DURATION with no interpolator and no listener.
     */
    public static void startEnter(View v, @AnimType int type) {
        startEnter(v, DEFAULT_DURATION, type, null, null);
    }

    /**
     * @param view
     * @param duration
     * @param curType  目标动画
     * @param animationListenerAdapter 动画监听回调
     */
    public static void startQuit(View view, int duration, @AnimType int curType, AnimatorListenerAdapter animationListenerAdapter) {
        startQuit(view, duration, curType, null, animationListenerAdapter);
    }

    /**
     * @param view
     * @param duration
     * @param curType  目标动画
     */
    public static void startQuit(View view, int duration, @AnimType int curType) {
        startQuit(view, duration, curType, null, null);
    }

    /**
     * @param view
     * @param duration
     * @param curType        目标动画
     * @param interpolator   相关插值器
     * @param animatorListenerAdapter 监听 回调
     */
    public static void startQuit(View view, int duration, @AnimType int curType, TimeInterpolator interpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        // Mirrors startEnter with the quit variants; a null listener lets each slide-out install
        // its own hide-on-end listener.
        switch (curType) {
            case AnimType.LEFT:// 向左
                setLeftQuit(view, duration, interpolator, animatorListenerAdapter);
                break;
            case AnimType.TOP:// 向上
                setTopQuit(view, duration, interpolator, animatorListenerAdapter);
                break;
            case AnimType.RIGHT:// 向右
                setRightQuit(view, duration, interpolator, animatorListenerAdapter);
                break;
            case AnimType.BOTTOM:// 向下
                setBottomQuit(view, duration, interpolator, animatorListenerAdapter);
                break;
            case AnimType.FAIN:// fadeIn
                setFadeInEnter(view, duration, animatorListenerAdapter);
                break;
            case AnimType.FAOUT:// fadeOut
                setFadeOutEnter(view, duration, animatorListenerAdapter);
                break;
        }
    }

    /**
     * Goes through the three-argument setters with a null adapter and DEFAULT_DURATION, so each
     * slide-out ends with the view GONE.
     */
    public static void startQuit(View v, @AnimType int type) {
        switch (type) {
            case AnimType.LEFT:// 向左
                setLeftQuit(v, DEFAULT_DURATION, null);
                break;
            case AnimType.TOP:// 向上
                setTopQuit(v, DEFAULT_DURATION, null);
                break;
            case AnimType.RIGHT:// 向右
                setRightQuit(v, DEFAULT_DURATION, null);
                break;
            case AnimType.BOTTOM:// 向下
                setBottomQuit(v, DEFAULT_DURATION, null);
                break;
            case AnimType.FAIN:// fadeIn
                setFadeInEnter(v, DEFAULT_DURATION);
                break;
            case AnimType.FAOUT:// fadeOut
                setFadeOutEnter(v, DEFAULT_DURATION);
                break;
        }

    }


    /**
     * 通用向上退出动画(位移3倍高度)，结束后设为INVISIBLE
     *
     * @param view
     */
    public static void setTopQuitDefaultListener(View view, int duration) {
        if (view.getVisibility() == View.VISIBLE) {
            // Travels three heights, for example height 50 ends at translationY -150. INVISIBLE
            // keeps the view's layout slot, where setTopQuit's GONE frees it.
            setObjAnim(view, "translationY", 0, -view.getHeight() * 3, duration, null, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * 通用向下退出动画(位移3倍高度)，结束后设为INVISIBLE
     *
     * @param view
     */
    public static void setBottomQuitDefaultListener(View view, int duration) {
        if (view.getVisibility() == View.VISIBLE) {
            // Same as the top version, downward: height 50 ends at translationY 150 and the view
            // keeps its layout space.
            setObjAnim(view, "translationY", 0, view.getHeight() * 3, duration, null, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    /**
     * 透明度 + 大小 动画
     *
     * @param view
     */
    public static void setAlphaScaleHideAnim(View view, int duration, AnimatorListenerAdapter adapter) {
        // No visibility check and no animatingViews guard. alpha, scaleX and scaleY run together
        // from 1 to 0 over duration and stay at 0, and visibility is unchanged, so the view still
        // takes up layout space.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnim).with(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(duration);
        if (adapter != null) {
            animatorSet.addListener(adapter);
        }
        animatorSet.start();
    }


    /**
     * 透明度 + 大小 动画
     *
     * @param view
     */
    public static void setAlphaScaleShowAnim(View view, int duration, AnimatorListenerAdapter adapter) {

        // Alpha goes from 0 to 1 in 130 ms while scale runs three back-to-back stages: 0.7 to 1.05
        // in 0–165 ms, 1.05 to 0.95 in 165–270 ms and 0.95 to 1 in 270–330 ms. Each animator keeps
        // the duration set here, so the whole effect lasts 330 ms and ends at scale 1.
        ObjectAnimator animAlphaFilter = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(130);

        //1.第一阶段：(165ms) scale 起始值 0.7 ->1.05
        ObjectAnimator animScaleXFilter = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1.05f).setDuration(165);
        ObjectAnimator animScaleYFilter = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1.05f).setDuration(165);

        //2.第二阶段
        ObjectAnimator animScaleX2Filter = ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 0.95f);
        ObjectAnimator animScaleY2Filter = ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 0.95f);
        // Each delay equals the end of the stage before it: 165 = 0 + 165, and below 270 = 165 +
        // 105.
        animScaleX2Filter.setStartDelay(165);
        animScaleX2Filter.setDuration(105);
        animScaleY2Filter.setStartDelay(165);
        animScaleY2Filter.setDuration(105);

        //3.第三阶段
        ObjectAnimator animScaleX3Filter = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1f);
        ObjectAnimator animScaleY3Filter = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1f);
        // This last stage ends at 270 + 60 = 330 ms.
        animScaleX3Filter.setStartDelay(270);
        animScaleY3Filter.setStartDelay(270);
        animScaleX3Filter.setDuration(60);
        animScaleY3Filter.setDuration(60);
        AnimatorSet animatorSet = new AnimatorSet();

        // with() starts all seven animators at once; only the start delays keep the scale stages
        // in order.
        animatorSet.play(animAlphaFilter).with(animScaleXFilter).with(animScaleYFilter).with(animScaleX2Filter)
                .with(animScaleY2Filter).with(animScaleX3Filter).with(animScaleY3Filter);
        if (adapter != null) {
            animatorSet.addListener(adapter);
        }
        animatorSet.start();
    }

    /**
     * 按钮点击缩放动画
     *
     * @param view
     */
    public static void setClickSmallScaleAnim(View view) {
        // A view stays in animatingViews from the start of this animation to its end or cancel.
        // Meanwhile a second tap, and any setObjAnim on the same view, is ignored. Android calls
        // onAnimationEnd after onAnimationCancel, so the view is removed twice; removing an absent
        // view does nothing.
        if (animatingViews.contains(view)) {
            return;
        }
        // Keyframes are relative to the current scale and evenly spaced. The set's 200 ms
        // overrides each child's duration, so from 1.0 the scale goes to 1.15, then 0.85, then
        // back to 1.0, about 67 ms per step, ending where it started.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX",
                view.getScaleX(),
                view.getScaleX() + 0.15f,
                view.getScaleX() - 0.15f,
                view.getScaleX()
        );
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY",
                view.getScaleY(),
                view.getScaleY() + 0.15f,
                view.getScaleY() - 0.15f,
                view.getScaleY()
        );
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animatingViews.remove(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatingViews.remove(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animatingViews.add(view);
            }
        });
        animatorSet.start();

    }

    /**
     * 闪烁效果
     *
     * @param view
     */
    public static void setFlickerAnim(View view) {
        // Dips to fully transparent and back over 400 ms with no guard, always ending at alpha 1
        // whatever the alpha was before.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f);
        alpha.setDuration(400);
        alpha.start();
    }


    //透明度动画
    public static void setFadeInEnter(View view, int duration, AnimatorListenerAdapter adapter) {
        // Only a hidden view fades in. Alpha is forced to start at 0, so a VISIBLE view whose
        // alpha is 0 is left untouched.
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            setObjAnim(view, "alpha", 0, 1, duration, null, adapter);
        }
    }

    /**
     * Same as the three-argument form, without a listener.
     */
    public static void setFadeInEnter(View view, int duration) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            setObjAnim(view, "alpha", 0, 1, duration, null, null);
        }
    }

    public static void setFadeInEnter(View view) {
        setFadeInEnter(view, DEFAULT_DURATION);
    }

    /**
     * This form only fades to alpha 0 and leaves visibility to the caller's listener.
     */
    public static void setFadeOutEnter(View view, int duration, AnimatorListenerAdapter adapter) {
        if (view.getVisibility() == View.VISIBLE) {
            setObjAnim(view, "alpha", 1, 0, duration, null, adapter);
        }
    }

    /**
     * Delegates to the two-argument form, so the view ends GONE.
     */
    public static void setFadeOutEnter(View view) {
        setFadeOutEnter(view, DEFAULT_DURATION);
    }

    /**
     * Setting GONE at the end lets a later setFadeInEnter, which needs a hidden view, run again.
     */
    public static void setFadeOutEnter(View view, int duration) {
        if (view.getVisibility() == View.VISIBLE) {
            setObjAnim(view, "alpha", 1, 0, duration, null, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);

                }
            });
        }
    }


    /**
     * fg shrinks to 0.7 and moves to (endPointX - 20, endPointY - 20), while bg grows to 1.3 and
     * moves by the mirrored amount. End point (100, 60) leaves fg at translation (80, 40) and bg
     * at (-80, -40). All eight run together for 500 ms from absolute starts of 0 and 1, so views
     * that already moved jump back before animating.
     */
    public static void setFgToBg(ImageView fgImag, ImageView bgImag, float endPointX, float endPointY) {
        ObjectAnimator fgTransX = ObjectAnimator.ofFloat(fgImag, "translationX",
                0,//起始点
                endPointX - 20//终点 x
        );
        ObjectAnimator fgTransY = ObjectAnimator.ofFloat(fgImag, "translationY",
                0,//起始点
                endPointY - 20//终点 y
        );
        ObjectAnimator bgTransX = ObjectAnimator.ofFloat(bgImag, "translationX",
                0,//起始点
                20 - endPointX//终点 x
        );

        ObjectAnimator bgTransY = ObjectAnimator.ofFloat(bgImag, "translationY",
                0,//起始点
                20 - endPointY//终点 y
        );
        //缩放

        ObjectAnimator fgScaleX = ObjectAnimator.ofFloat(fgImag, "scaleX",
                1,//起始点
                0.7f//终点
        );
        ObjectAnimator fgScaleY = ObjectAnimator.ofFloat(fgImag, "scaleY",
                1,//起始点
                0.7f//终点
        );
        ObjectAnimator bgScaleX = ObjectAnimator.ofFloat(bgImag, "scaleX",
                1,//起始点
                1.3f//终点
        );
        ObjectAnimator bgScaleY = ObjectAnimator.ofFloat(bgImag, "scaleY",
                1,//起始点
                1.3f//终点
        );

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fgTransX).with(fgTransY).with(bgTransX).with(bgTransY)
                .with(fgScaleX).with(fgScaleY).with(bgScaleX).with(bgScaleY);
        animatorSet.setDuration(500);
        animatorSet.start();

    }

    /**
     * Reverses setFgToBg for the same end point: both images start from the values setFgToBg
     * leaves and return to translation 0 and scale 1 over 500 ms.
     */
    public static void setBgToFg(ImageView fgImag, ImageView bgImag, float endPointX, float endPointY) {
        ObjectAnimator fgTransX = ObjectAnimator.ofFloat(fgImag, "translationX",
                endPointX - 20,//起始点
                0//终点 x
        );
        ObjectAnimator fgTransY = ObjectAnimator.ofFloat(fgImag, "translationY",
                endPointY - 20,//起始点
                0//终点 y
        );
        ObjectAnimator bgTransX = ObjectAnimator.ofFloat(bgImag, "translationX",
                20 - endPointX,//起始点
                0//终点 x
        );

        ObjectAnimator bgTransY = ObjectAnimator.ofFloat(bgImag, "translationY",
                20 - endPointY,//起始点
                0//终点 y
        );
        ObjectAnimator fgScaleX = ObjectAnimator.ofFloat(fgImag, "scaleX",
                0.7f,//起始点
                1//终点
        );
        ObjectAnimator fgScaleY = ObjectAnimator.ofFloat(fgImag, "scaleY",
                0.7f,//起始点
                1//终点
        );
        ObjectAnimator bgScaleX = ObjectAnimator.ofFloat(bgImag, "scaleX",
                1.3f,//起始点
                1//终点
        );
        ObjectAnimator bgScaleY = ObjectAnimator.ofFloat(bgImag, "scaleY",
                1.3f,//起始点
                1//终点
        );

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fgTransX).with(fgTransY).with(bgTransX).with(bgTransY)
                .with(fgScaleX).with(fgScaleY).with(bgScaleX).with(bgScaleY);
        animatorSet.setDuration(500);
        animatorSet.start();

    }
}
