/*
 * Displays a grid of camera previews whose placement comes from a JSON template and whose sources
 * come from a JSON list of camera configs. updateWithConifg parses a PreviewTemplate and posts
 * setPreviewConfig. That method sizes this view from templateRegion and rebuilds one camera child
 * per template cell. updateWithSrc parses the configs and posts a pass that hands config i to
 * child i. onMeasure then turns the template's grid cells into pixel margins and sizes for those
 * children, so sources should follow a template: updateWithSrc only configures children that
 * already exist.
 */
package link.qingzhou.face_display;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;

import java.util.List;

import link.qingzhou.common.utils.StringUtils;

public class PreviewView extends FrameLayout {
    private static final String TAG = "PreviewView";
    /**
     * Last applied template; while it is null, onMeasure falls back to plain FrameLayout
     * measuring.
     */
    private PreviewTemplate previewTemplate;
    private HkCameraConfig[] sources;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewConfig(PreviewTemplate previewTemplate) {
        // Templates are compared by their JSON form, so resending an identical template keeps the
        // existing children and their configs instead of rebuilding them.
        if (previewTemplate != null && !previewTemplate.equals(this.previewTemplate)) {
            this.previewTemplate = previewTemplate;
            // templateRegion is x, y, width, height, each scaled by 1.5 into this view's own
            // layout params; for example 40, 120, 1000, 400 gives a 1500 by 600 view at left 60,
            // top 180.
            FrameLayout.LayoutParams layoutParams = new LayoutParams((int) (previewTemplate.templateRegion[2] * 1.5f), (int) (previewTemplate.templateRegion[3] * 1.5f));
            layoutParams.leftMargin = (int) (previewTemplate.templateRegion[0] * 1.5f);
            layoutParams.topMargin = (int) (previewTemplate.templateRegion[1] * 1.5f);
            setLayoutParams(layoutParams);
            // Old children are dropped, so any sources set earlier must be sent again through
            // updateWithSrc.
            removeAllViews();
            // One child per cell, in template order, so child index i matches cell i in onMeasure
            // and config i in updateWithSrc.
            for (int i = 0; i < previewTemplate.template.length; i++) {
                View hkCameraView;
                // Only the hikStream type picks the URL-based view; any other value, including
                // null, gets the other camera view.
                if (PreviewTemplate.STREAM_TYPE_URL.equals(previewTemplate.streamType)) {
                    hkCameraView = new HKUrlCameraView(getContext());
                } else {
                    hkCameraView = new HKCameraView(getContext());
                }
                addView(hkCameraView);
            }
        }
    }

    public void updateWithSrc(String src) {
        if (!StringUtils.isEmpty(src)) {
            // Parsing runs on the caller's thread; only the child updates are posted to this
            // view's UI queue.
            final List<HkCameraConfig> configs = JSON.parseArray(src, HkCameraConfig.class);
            // A null or empty list posts nothing, so children keep whatever config they had.
            if (configs != null && configs.size() != 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < getChildCount(); i++) {
                            // Every child must implement ICameraPreview or this cast throws inside
                            // the posted runnable.
                            ICameraPreview child = (ICameraPreview) getChildAt(i);
                            if (i < configs.size()) {
                                child.setConfig(configs.get(i));
                            } else {
                                child.setConfig(null);
                            }
                        }
                    }
                });
            }
        }
    }

    public void updateWithConifg(String templateJson) {
        if (!StringUtils.isEmpty(templateJson)) {
            // Parsed here and applied later on the UI thread; a template that parses to null is
            // ignored by setPreviewConfig.
            final PreviewTemplate template = JSON.parseObject(templateJson, PreviewTemplate.class);
            post(new Runnable() {
                @Override
                public void run() {
                    setPreviewConfig(template);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (previewTemplate == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A bad template throws into the catch below, which falls back to default measuring.
        // Examples are an empty cell list, a short cell array, zero columns, or a child that is
        // not a FrameLayout.
        try {
            int padding = previewTemplate.padding;
            int count = previewTemplate.template.length;
            int[][] template = previewTemplate.template;
            // Each cell is column, row, column span, row span; the grid size is the furthest right
            // and bottom edge over all cells, seeded from the first cell.
            int columns = template[0][0] + template[0][2];
            int rows = template[0][1] + template[0][3];
            for (int i = 0; i < template.length; i++) {
                int[] cell = template[i];
                int cellRight = cell[0] + cell[2];
                if (cellRight > columns) {
                    columns = cellRight;
                }
                int cellBottom = cell[1] + cell[3];
                if (cellBottom > rows) {
                    rows = cellBottom;
                }
            }
            // getMeasuredWidth and getMeasuredHeight still hold the previous pass's result here
            // because super.onMeasure runs last. With cells {0,0,1,1} and {1,0,1,1}, padding 20
            // and a 1500 by 600 size, columns is 2 and rows 1. A unit cell is then (1500 - 60) / 2
            // = 720 wide and (600 - 40) / 1 = 560 high.
            int measureWidth = (getMeasuredWidth() - padding * (columns + 1)) / columns;
            int measureHeight = (getMeasuredHeight() - padding * (rows + 1)) / rows;
            for (int j = 0; j < count; j++) {
                FrameLayout frameLayout = (FrameLayout) getChildAt(j);
                int w = template[j][2] * measureWidth;
                int h = template[j][3] * measureHeight;
                LayoutParams params = new LayoutParams(w, h);
                // Each cell starts after its preceding units plus one padding per gap, counting
                // the outer edge; in the example the second cell gets left margin 720 + 40 = 760
                // and top margin 20.
                params.topMargin = measureHeight * template[j][1] + padding * (template[j][1] + 1);
                params.leftMargin = measureWidth * template[j][0] + padding * (template[j][0] + 1);
                Log.d(TAG, "layout(x,y,w,h): " + params.topMargin + ", " + params.leftMargin + ", " + w + "," + h);
                frameLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "布局参数错误");
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Runs after the children's new layout params are set, so they are measured with those
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Holds the JSON template: padding in pixels between cells, streamType choosing the camera
     * view, templateRegion as this view's scaled bounds and template as the list of grid cells.
     * Fields are package-private so ScreenActivity can fill them directly, while the getters and
     * setters let fastjson read and write them.
     */
    public static class PreviewTemplate {
        public static String STREAM_TYPE_LOCAL = "hikLocal";
        public static String STREAM_TYPE_URL = "hikStream";
        int padding;
        String streamType;
        int[] templateRegion;
        int[][] template;

        public int getPadding() {
            return padding;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }

        public String getStreamType() {
            return streamType;
        }

        public void setStreamType(String streamType) {
            this.streamType = streamType;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            return JSON.toJSONString(obj).equals(JSON.toJSONString(this));
        }

        public int[] getTemplateRegion() {
            return templateRegion;
        }

        public void setTemplateRegion(int[] templateRegion) {
            this.templateRegion = templateRegion;
        }

        public int[][] getTemplate() {
            return template;
        }

        public void setTemplate(int[][] template) {
            this.template = template;
        }
    }
}
