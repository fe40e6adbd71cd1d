/*
 * Renders a native ad into one inflated layout that the renderer keeps and hands out again on each
 * createView call, detaching it from any earlier parent first. renderAdView first blanks the
 * texts, image areas and logo so content from a previous ad does not linger, then branches:
 * express (template) ads get only the SDK media view in the main image area, while self-rendered
 * ads fill icon, choice logo, main image, title, description, call-to-action and source. Views
 * meant to take clicks are gathered in mClickView, which getClickView exposes and which each
 * render rebuilds.
 */
package com.example.rqTopon.Ad.NativeRender;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.example.rqTopon.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 构建关联UI和数据
 */

public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
    /**
     * Context used to create ATNativeImageView instances during rendering; it is the constructor's
     * context, not the one passed to createView.
     */
    Context mContext;
    /**
     * Single inflated layout reused across ads; null until the first createView call.
     */
    public View mDevelopView;
    int mNetworkType;
    /**
     * Views registered for clicks by the last renderAdView; cleared at the start of each render,
     * so the list handed out by getClickView changes in place.
     */
    List<View> mClickView = new ArrayList<>();

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    /**
     * 创建广告view，复用已创建的view。
     */
    @Override
    public View createView(Context context, int networkType) {
        if (mDevelopView == null) {
            // Inflated with a null root so the view starts without a parent and takes its layout
            // params from whatever container the caller adds it to.
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkType = networkType;
        // A View can have only one parent, so the reused layout is detached here to let the caller
        // add it to a new container without addView throwing.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }

        return mDevelopView;
    }

    /**
     * 渲染广告view，必须实现。
     */
    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        // Cleared first so views from the previous ad are not still reported as clickable.
        mClickView.clear();
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView textView = view.findViewById(R.id.native_ad_desc);
        TextView ctaView = view.findViewById(R.id.native_ad_install_btn);
        TextView fromView = view.findViewById(R.id.native_ad_from);
        FrameLayout mainImageView = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout imageView = view.findViewById(R.id.native_ad_image);
        ATNativeImageView logoView = view.findViewById(R.id.native_ad_logo);
        titleView.setText("");
        textView.setText("");
        ctaView.setText("");
        fromView.setText("");
        titleView.setText("");
        // Removing children drops the media or image views that the previous ad placed in these
        // areas.
        mainImageView.removeAllViews();
        imageView.removeAllViews();
        logoView.setImageDrawable(null);
        // Fetched before branching because both paths place it in mainImageView; getWidth is 0 if
        // the area has not been laid out yet.
        View mediaView = ad.getAdMediaView(mainImageView,mainImageView.getWidth());
        // 模板渲染
        if (ad.isNativeExpress()) {
            // Template ads draw their own content, so the custom fields are hidden and only the
            // media view is shown, sized to its own content.
            titleView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            ctaView.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // Detached from any earlier parent because addView throws if the view already has one.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            mainImageView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {// 自渲染
            titleView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            ctaView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // When the network supplies its own icon view it is placed as is and not added to
            // mClickView; otherwise a new image view loads the icon URL and is made clickable.
            View adIconView = ad.getAdIconView();

            ATNativeImageView imageview = new ATNativeImageView(mContext);
            if (adIconView == null) {
                imageView.addView(imageview);
                imageview.setImage(ad.getIconImageUrl());
                mClickView.add(imageview);
            } else {
                imageView.addView(adIconView);
            }

            // Without a choice-icon URL the logo keeps the null drawable set above.
            if(!TextUtils.isEmpty(ad.getAdChoiceIconUrl())){
                logoView.setImage(ad.getAdChoiceIconUrl());
            }

            // With no media view, the main image URL is loaded into a full-size image view
            // instead; only that fallback image joins the click list.
            if (mediaView != null) {
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                mainImageView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else {
                ATNativeImageView imageview2 = new ATNativeImageView(mContext);
                imageview2.setImage(ad.getMainImageUrl());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageview2.setLayoutParams(params);
                mainImageView.addView(imageview2, params);
                mClickView.add(imageview2);
            }

            titleView.setText(ad.getTitle());
            textView.setText(ad.getDescriptionText());
            ctaView.setText(ad.getCallToActionText());

            // An empty or null source hides the row rather than leaving a blank line.
            if (!TextUtils.isEmpty(ad.getAdFrom())) {
                fromView.setText(ad.getAdFrom() != null ? ad.getAdFrom() : "");
                fromView.setVisibility(View.VISIBLE);
            } else {
                fromView.setVisibility(View.GONE);
            }

            // Title, description and button are clickable in every self-rendered ad, and are added
            // after any image views, so the list order is icon, main image, then texts.
            mClickView.add(titleView);
            mClickView.add(textView);
            mClickView.add(ctaView);

        }
    }

    /**
     * 获取可点击的view列表
     */
    public List<View> getClickView(){
        // Returns the live list, not a copy, so its contents follow the most recent renderAdView
        // call.
        return mClickView;
    }

}
