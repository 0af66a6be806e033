/*
 * Shows one news article: setData records a History entry and asks Api for the article, and the
 * callback fills the title, subtitle, HTML body and up to three recommendation slots, or shows the
 * empty layout on failure. Images in the HTML go through getDrawable, which decodes a locally
 * saved file when SPManager has a path for the URL, and otherwise returns a placeholder that
 * ImageLoader replaces once the download finishes. Tapping a recommendation appends a new History
 * entry and reloads this same view. The empty layout retries the latest entry, and the back
 * control clears the list before handing off to the listener.
 */
package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.DetailNewsInfo;
import com.daldevel.framework.models.entities.History;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 新闻详情界面
 */
public class NewsDetailView extends RelativeLayout implements Html.ImageGetter {

    private static final String TEST_HTML = "<table align=\"center\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"tableImg\">\r\n<tbody>\r\n\t<tr>\r\n\t<td style=\"background: #ffffff\"><img src=\"http://a1.peoplecdn.cn/b93c55877e7821c828b9f04baf2e3fad.jpg@1l\" /></td>\r\n\t</tr>\r\n\t<tr>\r\n\t<td class=\"text-pic-tt\" style=\"background: #ffffff\">&nbsp;</td>\r\n\t</tr>\r\n</tbody>\r\n</table>\r\n<p><img src=\"http://a3.peoplecdn.cn/81302d3fec0cf6918b3885bd4d630787.jpg@1l\" /></p>\r\n<p>\u9648\u51a0\u5e0c\u5bf9\u8bb0\u8005\u53c8\u663e\u793a\u4e86\u6840\u9a9c\u4e0d\u9a6f\u7684\u6001\u5ea6</p>\r\n<p>\u636e\u9999\u6e2f\u5a92\u4f53\u62a5\u9053\uff0c\u9648\u51a0\u5e0c\u88ab\u66dd\u548c\u5927\u9646\u8d85\u6a21\u79e6\u8212\u57f9\u62cd\u62d6\uff0c\u5916\u95f4\u90fd\u4ee5\u4e3a\u5973\u65b9\u5df2\u7ecf\u548c\u534e\u8c0a\u5144\u5f1f\u65f6\u5c1a\u6587\u5316\u4f20\u5a92\u8463\u4e8b\u603b\u7ecf\u7406\u8d75\u78ca\u79bb\u5a5a\uff0c\u4e24\u4eba\u5149\u660e\u6b63\u5927\u4ea4\u5f80\uff0c\u8fd8\u88ab\u62cd\u5230\u4e00\u9f50\u8fd4\u56de\u67d0\u9152\u5e97\u3002\u4f46\u8d75\u78ca\u5374\u5728\u670b\u53cb\u5708\u53d1\u6587\u79f0\u672a\u548c\u79e6\u8212\u57f9\u79bb\u5a5a\u3002</p>\r\n<p><img src=\"http://a4.peoplecdn.cn/0b30953406cfd94dc7106b3bf014a85c.jpg@1l\" /></p>\r\n<p>\u79e6\u8212\u57f9\u8001\u516c\u8d75\u78ca\u5728\u5fae\u4fe1\u670b\u53cb\u5708\u53d1\u516c\u5f00\u4fe1\uff0c\u79f0\u81ea\u5df1\u540c\u79e6\u8212\u57f9\u672a\u79bb\u5a5a\u3002</p>\r\n<p>\u79e6\u8212\u57f9\u8001\u516c\u8d75\u78ca\u5728\u5fae\u4fe1\u670b\u53cb\u5708\u53d1\u516c\u5f00\u4fe1\uff0c\u79f0\u81ea\u5df1\u540c\u79e6\u8212\u57f9\u672a\u79bb\u5a5a\uff0c\u5373\u9648\u51a0\u5e0c\u7684\u73b0\u4efb\u5973\u53cb\u8fd8\u662f\u4eba\u59bb\uff0c\u66f4\u5f62\u5bb9\u81ea\u5df1\u5c31\u597d\u4f3c\u4e00\u4e2a\u7b11\u8bdd\uff1a&ldquo;\u5f53\u51fa\u8f68\u95e8\u65b0\u95fb\u9707\u60ca\u7740\u6211\uff0c\u4e5f\u9707\u60ca\u5927\u5bb6\u65f6\uff0c\u6211\u5728\u6124\u6012\u3001\u60b2\u4f24\u4e4b\u65f6\uff0c\u9009\u62e9\u542c\u957f\u8f88\u7684\u529d\u5bfc\uff1a\u8981\u5b66\u4f1a\u539f\u8c05\u5b66\u4f1a\u653e\u624b\u5b66\u4f1a\u5c0a\u91cd\u81ea\u5df1\uff0c\u505a\u597d\u81ea\u5df1\u5c31\u884c\u3002&rdquo;&ldquo;\u66f4\u60f3\u95ee\u4e00\u58f0\u4ec0\u4e48\u65f6\u5019\u51fa\u8f68\uff0c\u53d8\u6210\u4e00\u4e2a\u5149\u660e\u6b63\u5927(\u7684\u4e8b)\uff1fP.S \u79bb\u7684\u4e8b\u8fd8\u6ca1\u529e\u5c31\u9700\u8981\u6211\u7684\u795d\u798f\u5417\uff1f&rdquo;</p>\r\n<p>31\u65e5\u4e0b\u5348\u4e8c\u65f6\u534a\u5de6\u53f3\uff0c\u9648\u51a0\u5e0c\u540c\u5973\u53cb\u79e6\u8212\u57f9\u53c8\u73b0\u8eab\u9152\u5e97\uff0c\u51c6\u5907\u79bb\u5f00\uff0c\u7236\u4eb2\u9648\u6cfd\u6c11\u65e9\u4e00\u6b65\u51fa\u6765\u3002\u9648\u51a0\u5e0c\u4e00\u8138\u80e1\u832c\uff0c\u79e6\u8212\u57f9\u6234\u7740\u5e3d\u5b50\uff0c\u5782\u5934\u6025\u6025\u4e0a\u8f66\u3002\u8bb0\u8005\u95ee\u79e6\u8212\u57f9\u662f\u5426\u672a\u79bb\u5a5a\uff0c\u79e6\u672a\u6709\u56de\u5e94\uff0c\u800c\u9648\u51a0\u5e0c\u5373\u4e0a\u524d\uff0c\u7528\u814b\u4e0b\u60f3\u5939\u4f4f\u8bb0\u8005\u7684\u76f8\u673a\u4e0eDV\u673a\uff0c\u9887\u4e3a\u6fc0\u52a8\u3002\u8bb0\u8005\u518d\u95ee\u9648\u51a0\u5e0c\u662f\u5426\u540c\u79e6\u8212\u57f9\u62cd\u62d6\uff0c\u9648\u5373\u9ad8\u547c\uff1a&ldquo;\u6211\u6709\u597d\u591a\u5973\u670b\u53cb\u7684\uff0c\u4f60\u53bb\u6211\u7684IG\u4e0a\u770b\u4e00\u4e0b\u5566!&rdquo;</p>\r\n<table align=\"center\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"tableImg\">\r\n<tbody>\r\n\t<tr>\r\n\t<td style=\"background: #ffffff\"><img src=\"http://a2.peoplecdn.cn/70289a1eb28a8b9c4082fa5e9d47b060.jpg@1l\" /></td>\r\n\t</tr>\r\n\t<tr>\r\n\t<td class=\"text-pic-tt\" style=\"background: #ffffff\">&nbsp;</td>\r\n\t</tr>\r\n</tbody>\r\n</table>\r\n<p>\u4e4b\u540e\u9648\u51a0\u5e0c\u8bb2\u4e86\u53e5&ldquo;\u4e0d\u6539\u6652&rdquo;\uff0c\u7136\u540e\u4e00\u5ea6\u4e0a\u8f66\uff0c\u4e4b\u540e\u518d\u4e0b\u8f66\uff0c\u95ee\u8bb0\u8005\uff1a&ldquo;\u4f60\u4e00\u4e2a\u6708\u6323\u591a\u5c11\u94b1\uff1f&rdquo;\u7528\u624b\u673a\u53cd\u62cd\u8bb0\u8005\uff0c\u53c8\u8d8b\u524d\u60f3\u543b\u8bb0\u8005\u76f8\u673a\uff0c\u53c8\u505aV\u5b57\u548c\u7c97\u53e3\u624b\u52bf\u3002\u9648\u51a0\u5e0c\u53f8\u673a\u540c\u9648\u6cfd\u6c11\u53f8\u673a\u4e5f\u4e0a\u524d\u56fe\u6321\u8bb0\u8005\uff0c\u79e6\u8212\u57f9\u5219\u4e00\u76f4\u5728\u8f66\u5185\u3002</p>\r\n<p>\u636e\u77e5\u60c5\u4eba\u7206\u6599\uff0c\u6307\u8d75\u78ca\u5176\u5b9e\u65e9\u77e5\u79e6\u8212\u57f9\u4e0e\u9648\u51a0\u5e0c\u4ea4\u5f80\uff0c\u4ea6\u5df2\u7ecf\u51b3\u5b9a\u79bb\u5a5a\u7ed3\u675f\u592b\u59bb\u5173\u7cfb\uff0c\u79e6\u8212\u57f9\u4e5f\u7b54\u5e94\u8fc7\u5c06\u65b0\u604b\u60c5\u4f4e\u8c03\uff0c\u7559\u7ed9\u4ed6\u4e00\u70b9\u9762\u5b50\uff0c\u53ef\u662f\u7ee7\u53bb\u5e74\u6d41\u51fa\u5750\u9648\u51a0\u5e0c\u5927\u817f\u7167\u540e\uff0c\u524d\u665a\u66f4\u516c\u7136\u7275\u624b\u6fc0\u543b\uff0c\u4ee4\u8d75\u78ca\u76f8\u5f53\u6c14\u6124\uff0c\u77e5\u60c5\u8005\u8bf4\uff1a&quot;\u8d75\u78ca\u6839\u672c\u8fd8\u6ca1\u6709\u53bb\u5904\u7406\u79bb\u5a5a\u6587\u4ef6\u3002&quot;</p>\r\n";

    // 新闻内容
    @Bind(R.id.news_details_content_tv)
    TextView mTVHtml;
    // 标题
    @Bind(R.id.news_details_title_tv)
    TextView mTVNewsTitle;

    // 副标题
    @Bind(R.id.news_details_sub_title_tv)
    TextView mTVNewsSubTitle;

    // ScrollView
    @Bind(R.id.news_details_content_sv)
    ScrollView mScrollView;

    // 无内容
    @Bind(R.id.news_details_none_ll)
    LinearLayout mLLNone;

    /**
     * May be null; every call in onClick checks it first.
     */
    private OnNewsDetailsEventListener mListener;

    /**
     * Shared by getDrawable's asynchronous load and by decodeFile: disk and memory caching, exact
     * scaling, and RGB_565, which stores 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.bg_no_image).showImageOnLoading(R.drawable.bg_loading)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * The four arrays each hold three views in slot order; bindRecommend indexes them all with the
     * same i, so the slot count is three.
     */
    @Bind({ R.id.news_details_recommend1_iv, R.id.news_details_recommend2_iv,
            R.id.news_details_recommend3_iv })
    ImageView[] mIVReImages;

    @Bind({ R.id.news_details_recommend1_title_tv, R.id.news_details_recommend2_title_tv,
            R.id.news_details_recommend3_title_tv })
    TextView[] mTVReTitles;

    @Bind({ R.id.news_details_recommend1_from_tv, R.id.news_details_recommend2_from_tv,
            R.id.news_details_recommend3_from_tv })
    TextView[] mTVReFroms;

    @Bind({ R.id.news_details_recommend1_rl, R.id.news_details_recommend2_rl,
            R.id.news_details_recommend3_rl })
    View[] mReRoot;

    /**
     * Every article opened, in order. The last entry is the one the retry reloads, and only the
     * back control clears the list.
     */
    private List<History> mHistory = new ArrayList<>();

    /**
     * Index of the newest entry: opening article A and then recommendation B gives mHistory [A, B]
     * and mPos 1.
     */
    private int mPos;

    public NewsDetailView(Context context) {
        this(context, null);
    }

    public NewsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The top padding equals the status bar height, so the content starts below the status
        // bar.
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.status_bar_height), 0, 0);
        // The layout must be inflated into this view before ButterKnife.bind, because the binder
        // looks the ids up inside this view.
        LayoutInflater.from(context).inflate(R.layout.view_news_details, this);
        ButterKnife.bind(this);
    }

    public void setOnNewsDetailsEventListener(OnNewsDetailsEventListener listener) {
        mListener = listener;
    }

    /**
     * Appends before loading, so the entry being shown is always the last one in mHistory.
     */
    public void setData(History history) {
        mHistory.add(history);
        mPos = mHistory.size() - 1;
        bindData(history);
    }

    private void bindData(History history) {
        // The request is asynchronous; the title, body and recommendations change only when
        // onFinish runs, not when this method returns.
        Api.getInstance().obtainDetailNews(new Callback<DetailNewsInfo>() {
            @Override
            public void onFinish(boolean isSuccess, DetailNewsInfo data, String error) {
                // The empty layout is hidden only on success. On failure it is shown, and the
                // views keep whatever an earlier article put in them.
                if (isSuccess && data != null) {
                    mLLNone.setVisibility(GONE);
                    DetailNewsInfo.ContentBean content = data.content;
                    if (content != null) {
                        bindContent(content);
                    }
                    List<DetailNewsInfo.TjBean> recommends = data.tj;
                    if (recommends != null) {
                        // Only three slots exist. Lists of three or fewer pass through, and slots
                        // beyond a shorter list are hidden.
                        if (recommends.size() > 3) {
                            recommends = trimToSize(recommends);
                        }
                        bindRecommend(recommends);
                    }
                } else {
                    mLLNone.setVisibility(VISIBLE);
                }
            }
        }, history.mNewsID, history.mChannelID);
        // Runs right after the request is issued, so the scroll resets to the top before the new
        // content arrives.
        mScrollView.scrollTo(0, 0);
    }

    /**
     * Copies the first three entries. The source must hold at least three, or get throws
     * IndexOutOfBoundsException; bindData calls this only when the size is above three.
     */
    private List<DetailNewsInfo.TjBean> trimToSize(List<DetailNewsInfo.TjBean> source) {
        List<DetailNewsInfo.TjBean> result = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            result.add(source.get(i));
        }
        return result;
    }

    /**
     * Each view is set only when its value is non-empty, so an empty field leaves the previous
     * article's text in place.
     */
    private void bindContent(DetailNewsInfo.ContentBean content) {
        String title = content.title;
        if (!TextUtils.isEmpty(title)) {
            mTVNewsTitle.setText(title);
        }
        // A missing field is left out, so with neither the check skips the subtitle.
        String subTitle = (content.media == null ? "" : content.media + " ") + (content.publish_time == null ? "" : content.publish_time);
        // With media "M" and a null time the result is "M " with a trailing space; with only a
        // time "T" it is "T".
        if (!TextUtils.isEmpty(subTitle)) {
            mTVNewsSubTitle.setText(subTitle);
        }
        String html = content.content;
        if (!TextUtils.isEmpty(html)) {
            // Html.fromHtml calls getDrawable for each img tag while it parses, on this thread,
            // and drops the tags it does not handle; the null argument means no custom tag
            // handler.
            mTVHtml.setText(Html.fromHtml(html, this, null));
        }
    }

    private void bindRecommend(List<DetailNewsInfo.TjBean> recommends) {
        // Example: with two recommendations, slots 0 and 1 are shown and slot 2 is hidden. The
        // list must not exceed mReRoot.length, or the indexing below goes out of bounds, which is
        // why bindData trims it.
        for (int i = 0; i < mReRoot.length; i++) {
            mReRoot[i].setVisibility(i < recommends.size() ? VISIBLE : GONE);
        }
        for (int i = 0; i < recommends.size(); i++) {
            DetailNewsInfo.TjBean bean = recommends.get(i);
            // A null entry leaves its slot visible with the contents it already had.
            if (bean != null) {
                List<String> images = bean.pic_arr;
                if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
                    // Only the first picture is used. This overload passes no options, so
                    // ImageLoader applies its configured defaults rather than this class's options
                    // field.
                    ImageLoader.getInstance().displayImage(images.get(0), mIVReImages[i]);
                }
                String title = bean.title;
                if (!TextUtils.isEmpty(title)) {
                    mTVReTitles[i].setText(title);
                }
                // Same as the subtitle: a missing field is left out.
                String from = (bean.publish_time == null ? "" : bean.publish_time + " ") + (bean.media == null ? "" : bean.media);
                // The order here is time then media, the reverse of the subtitle: time "T" and
                // media "M" give "T M".
                if (!TextUtils.isEmpty(from)) {
                    mTVReFroms[i].setText(from);
                }
                final String id = bean.news_id;
                final String channel = bean.channel_id;
                // The click listener is attached only when both ids are non-empty, since they are
                // the two values History needs.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(channel)) {
                    mReRoot[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new entry is appended through setData, so the article reloads in
                            // this same view.
                            setData(new History(id, channel));
                        }
                    });
                }
            }
        }
    }

    @OnClick({ R.id.news_details_back_iv, R.id.news_details_share_iv, R.id.news_details_share_wx_tv,
            R.id.news_details_share_pyq_tv, R.id.news_details_share_qq_tv,
            R.id.news_details_share_wb_tv, R.id.news_details_main_iv, R.id.news_details_none_ll })
    public void onClick(View view) {
        // Only these three cases act; any other id reaching this method does nothing.
        switch (view.getId()) {
            case R.id.news_details_back_iv:
                // Clearing the history means a later retry on the empty layout finds no entry and
                // does nothing.
                mHistory.clear();
                if (mListener != null) {
                    mListener.onBack();
                }
                break;
            // Unlike the back control, this one leaves mHistory as it is before calling onBack.
            case R.id.news_details_main_iv:
                if (mListener != null) {
                    mListener.onBack();
                }
                break;
            case R.id.news_details_none_ll:
                // The guard skips an empty list; otherwise the last entry, the article most
                // recently requested, is loaded again.
                if (mHistory.size() - 1 >= 0) {
                    bindData(mHistory.get(mHistory.size() - 1));
                }
                break;
        }
    }

    /**
     * Html needs a Drawable right away, so this returns a LevelListDrawable whose level 1 holds
     * the real bitmap and level 0 the placeholder; its bounds decide how much space the TextView
     * reserves.
     */
    @Override
    public Drawable getDrawable(final String source) {
        LevelListDrawable d = new LevelListDrawable();
        // SPManager maps the image URL to a saved local path; an empty result sends the code to
        // the download branch.
        String path = SPManager.getInstance(getContext()).getNewsImage(source);
        if (!TextUtils.isEmpty(path)) {
            // decodeFile uses loadImageSync and blocks the calling thread, which is the thread
            // running Html.fromHtml.
            Bitmap bitmap = decodeFile(new File(path));
            if (bitmap != null) {
                d.addLevel(1, 1, new BitmapDrawable(bitmap));
                d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                d.setLevel(1);
                return d;
            }
        }
        // If this drawable is null, the method returns an empty LevelListDrawable with no bounds
        // and starts no download.
        Drawable placeholder = getResources().getDrawable(R.drawable.ic_wallpaper);
        if (placeholder != null) {
            d.addLevel(0, 0, placeholder);
            d.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
            // The download runs asynchronously; until it finishes, the text shows the placeholder
            // at its own intrinsic size.
            ImageLoader.getInstance().loadImage(source, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A null bitmap leaves the drawable at level 0, so the placeholder stays.
                    if (loadedImage != null) {
                        BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                        d.addLevel(1, 1, drawable);
                        d.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                        d.setLevel(1);
                        // re-set the text so the TextView picks up the new bounds
                        mTVHtml.setText(mTVHtml.getText());
                    }
                }
            });
        }
        return d;
    }

    private Bitmap decodeFile(File f) {
        // A "file://" URI lets ImageLoader read it with the same cache and decode options
        // (File.toURI gives "file:/...", a scheme ImageLoader doesn't know).
        return ImageLoader.getInstance().loadImageSync("file://" + f.getPath(), options);
    }

    /**
     * Downloads an image in the background: params[0] is the URL string and params[1] the
     * LevelListDrawable to update. The bitmap is handled the same way as in getDrawable's
     * listener.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        // the LevelListDrawable to update
        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            Bitmap bitmap;
            try {
                // The bitmap is read straight from the URL stream with BitmapFactory, without
                // ImageLoader's cache or options.
                InputStream is = new URL(source).openStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread, so it can change the TextView; setting the
            // same text again makes it pick up the new bounds.
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                mTVHtml.setText(mTVHtml.getText());
            }
        }
    }

    /**
     * 新闻事件接口
     */
    public static interface OnNewsDetailsEventListener {
        /**
         * 返回回调
         */
        public void onBack();

        public void onClose();
    }
}
