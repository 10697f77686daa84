/*
 * Plays a two-page guide in which each full-screen image is scaled by the screen's longer side and
 * panned sideways across its extra width over ten seconds. The first pan starts once ivGuide1 is
 * laid out, in a one-off layout listener that also computes the scale and pan distance shared by
 * both pages. When ivGuide2 is not visible, the button calls onNext, which stops the first pan,
 * swaps the page dots, slides image 1 out and image 2 in, then pans image 2. When ivGuide2 is
 * visible, the button stops that pan and calls guideFinish.done(); any exception in the click
 * handler also calls done().
 */
package com.melsaren.app.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsaren.app.R;
import com.melsaren.app.utils.AnimUtils;

public class GuidePageFragment extends BaseFragment {

    /**
     * Both values are set in the layout listener and reused by the second pan, so onNext relies on
     * that listener having run.
     */
    float scale = 1.0f;
    float transx = 0f;
    ValueAnimator ivGuideTranAnim = null;
    ValueAnimator ivGuide2TranAnim = null;

    /**
     * Length of each pan in milliseconds.
     */
    int ivAnimTime = 10000;

    @BindView(R.id.iv_guide_1)
    ImageView ivGuide1;
    @BindView(R.id.iv_guide_2)
    ImageView ivGuide2;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    private GuideFinish guideFinish;
    private Unbinder unbinder;

    public GuidePageFragment(GuideFinish guideFinish) {
        this.guideFinish = guideFinish;
    }

    /**
     * The system recreates the guide through this one, after a rotation for example; done() then
     * removes the guide itself.
     */
    public GuidePageFragment() {
        // commitAllowingStateLoss lets the removal go through even after the activity's state has
        // been saved, where a plain commit would throw.
        this.guideFinish = () -> getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.guide_page, null, false);
        unbinder = ButterKnife.bind(this, inflate);
        setAnimation();
        initPoint();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the views, so the pans still running cancel themselves on their next frame.
        unbinder.unbind();
    }

    private void initPoint() {
        // Sizes and margins are in raw pixels, not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
        lp.setMargins(5, 0, 5, 0);
        // 构造点
        ImageView one = new ImageView(getActivity());
        one.setBackgroundResource(R.drawable.point_selector);

        // The enabled dot marks the current page, and onNext flips children 0 and 1, so the dots
        // must be added in this order.
        one.setEnabled(true);
        llPoint.addView(one, lp);

        ImageView two = new ImageView(getActivity());
        two.setBackgroundResource(R.drawable.point_selector);

        two.setEnabled(false);
        llPoint.addView(two, lp);
    }

    private void setAnimation() {



        // Intrinsic size and the image matrix are read only after layout, when the view is ready
        // to draw.
        ivGuide1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        try {
                            //获取图片的固有宽高
                            int imageWidth = ivGuide1.getDrawable().getIntrinsicWidth();
                            int imageHeight = ivGuide1.getDrawable().getIntrinsicHeight();

                            int widthPixels = getActivity().getResources().getDisplayMetrics().widthPixels;
                            int heightPixels = getActivity().getResources().getDisplayMetrics().heightPixels;



                            final Matrix matrix = ivGuide1.getImageMatrix();
                            // 按屏幕较长边缩放图片，多出的宽度用于平移动画
                            scale = (Math.max(widthPixels, heightPixels) * 1.0f) / Math.max(imageWidth, imageHeight);
                            matrix.setScale(scale, scale);
                            // If the scaled width is no wider than the screen, transx is zero or
                            // negative and the pan stands still or runs the other way.
                            transx = (scale * imageWidth) - widthPixels;

                            ivGuide1.setImageMatrix(matrix);
                            ivGuideTranAnim = ValueAnimator.ofFloat(0, transx).setDuration(ivAnimTime);
                            ivGuideTranAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                // postTranslate adds to the matrix's current offset, so only the
                                // change since the last frame is applied. For example, values 0,
                                // 12 and 30 move the image by −12 and then −18.
                                float lastOff = 0;

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    try {
                                        if (ivGuide1 == null) {
                                            Log.e("test","等于空");
                                            animation.cancel();
                                            return;
                                        } else {
                                            float currentValue = (float) animation.getAnimatedValue();

                                            float delta = currentValue - lastOff;

                                            matrix.postTranslate(-delta, 0);

                                            lastOff = currentValue;
                                            ivGuide1.setImageMatrix(matrix);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            ivGuideTranAnim.setInterpolator(new LinearInterpolator());

                            ivGuideTranAnim.start();


                            // ivGuide2 gets the same scale now but no offset, so it enters
                            // unshifted before its own pan.
                            Matrix matrix2 = ivGuide2.getImageMatrix();
                            matrix2.setScale(scale, scale);
                            ivGuide2.setImageMatrix(matrix2);


                            // Removal comes last, so an exception earlier in the block leaves the
                            // listener in place and it tries again on the next layout pass.
                            ivGuide1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @OnClick({R.id.bt_next})
    public void OnViewClicked(View view) {
        if (view.getId() == R.id.bt_next) {
            try {
                Log.e("test",ivGuide2.getVisibility()+"");
                // Which branch runs depends only on ivGuide2's visibility.
                if (ivGuide2.getVisibility() == View.VISIBLE) {

                    // If onNext has never run, ivGuide2TranAnim is null here and the catch below
                    // ends the guide.
                    if (ivGuide2TranAnim.isRunning()) {
                        ivGuide2TranAnim.cancel();
                    }
                    guideFinish.done();
                    Log.e("test","看得见");
                } else {

                    onNext();
                    Log.e("test","看不见");
                }
            } catch (Exception e) {
                e.printStackTrace();
                guideFinish.done();
                Log.e("test","错误");
            }
        }
    }

    public void onNext() {

        // ivGuideTranAnim is only created by the layout listener; if that has not run, this throws
        // and OnViewClicked's catch calls done().
        if (ivGuideTranAnim.isRunning()) {
            ivGuideTranAnim.cancel();
        }

        btNext.setText(R.string.start);
        llPoint.getChildAt(0).setEnabled(false);
        llPoint.getChildAt(1).setEnabled(true);

        // Uses the same distance and duration as the first pan, since both images share the scale.
        ivGuide2TranAnim = ValueAnimator.ofFloat(0, transx).setDuration(ivAnimTime);


        ivGuide2TranAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float lastOff = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ivGuide2 == null) {
                    animation.cancel();
                    return;
                } else {
                    float currentValue = (float) animation.getAnimatedValue();

                    float delta = currentValue - lastOff;

                    // The matrix is read fresh each frame and the delta added to it, so earlier
                    // frames' offsets carry over.
                    Matrix matrix = ivGuide2.getImageMatrix();
                    matrix.postTranslate(-delta, 0);

                    ivGuide2.setImageMatrix(matrix);
                    ivGuide2.invalidate();
                    lastOff = currentValue;
                }
            }
        });
        ivGuide2TranAnim.setInterpolator(new LinearInterpolator());


        AnimUtils.startQuit(ivGuide1, 500, AnimUtils.AnimType.LEFT, new LinearInterpolator(), null);

        // The second pan starts only when the 500 ms slide-in ends, not while image 2 is still
        // moving.
        AnimUtils.startEnter(ivGuide2, 500, AnimUtils.AnimType.RIGHT, new LinearInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivGuide2TranAnim.start();
            }
        });

    }

    public  interface GuideFinish {
        void done();
    }


}
