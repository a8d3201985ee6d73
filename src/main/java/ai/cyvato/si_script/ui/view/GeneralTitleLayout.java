/*
 * Builds a title bar from an inflated layout with a back button, a title text, a bottom line and
 * three slots (start, center and end) for custom views. Style values live in fields that the
 * constructors fill from code defaults or XML attributes. refreshViews pushes every field onto the
 * child views, and each setter changes one field and then calls it. A view placed in the start
 * slot hides the back button, and one placed in the center slot hides the title text.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.MediaUtil;
import app.script.view.TitleBackClickListener;

public class GeneralTitleLayout extends RelativeLayout {

  /**
   * Held so that init can inflate the layout and read the status bar height after the constructors
   * have set the style fields.
   */
  public Context context;

  public int bgColor;
  public int textColor;
  public int lineColor;
  public boolean textVisible;
  public boolean backVisible;
  public boolean lineVisible;
  public String text;

  public View startView;
  public View centerView;
  public View endView;
  public LinearLayout startLayout;
  public LinearLayout centerLayout;
  public LinearLayout endLayout;
  public View titleBar;
  public ConstraintLayout titleBackground;
  public ImageView backButton;
  public TextView titleText;
  public View titleLine;

  public TitleClickListener clickListener;

  public GeneralTitleLayout(Context context) {
    super(context);
    this.context = context;
    this.bgColor = context.getResources().getColor(R.color.white);
    this.textColor = context.getResources().getColor(R.color.black);
    // Without attributes the line uses the text colour; in the XML constructor the same applies
    // when title_text_line_color is missing.
    this.lineColor = this.textColor;
    this.textVisible = true;
    this.backVisible = true;
    this.lineVisible = true;
    init();
  }

  public GeneralTitleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GeneralTitleLayout);
    this.bgColor = attributes.getColor(R.styleable.GeneralTitleLayout_title_bg_color, context.getResources().getColor(R.color.white));
    this.textColor = attributes.getColor(R.styleable.GeneralTitleLayout_title_text_color, context.getResources().getColor(R.color.black));
    this.lineColor = attributes.getColor(R.styleable.GeneralTitleLayout_title_text_line_color, this.textColor);
    this.textVisible = attributes.getBoolean(R.styleable.GeneralTitleLayout_title_text_visible, true);
    this.backVisible = attributes.getBoolean(R.styleable.GeneralTitleLayout_title_back_visible, true);
    this.lineVisible = attributes.getBoolean(R.styleable.GeneralTitleLayout_title_line_visible, true);
    this.text = attributes.getString(R.styleable.GeneralTitleLayout_title_text);
    attributes.recycle();
    init();
  }

  public final void init() {
    // The view is inflated without a parent and added by hand, so the layout params, full width
    // and wrapped height, have to be set explicitly.
    View inflateView = LayoutInflater.from(this.context).inflate(R.layout.layout_general_title, null, false);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    inflateView.setLayoutParams(params);
    addView(inflateView);

    startLayout = inflateView.findViewById(R.id.layout_title_start);
    centerLayout = inflateView.findViewById(R.id.layout_title_center);
    endLayout = inflateView.findViewById(R.id.layout_title_end);
    titleBar = inflateView.findViewById(R.id.layout_title_bar);
    titleBackground = inflateView.findViewById(R.id.layout_title_bg);
    backButton = inflateView.findViewById(R.id.iv_title_back);
    titleText = inflateView.findViewById(R.id.tv_title_content);
    titleLine = inflateView.findViewById(R.id.view_title_line);

    // TitleBackClickListener is handed this view; clickListener is not passed to it here, so
    // setClickListener can be called later.
    backButton.setOnClickListener(new TitleBackClickListener(this));

    refreshViews();

    int statusBarHeight = MediaUtil.getStatusBarHeightSafe(this.context);
    // titleBar takes the status bar's height; when the reported height is 0 or less, the height
    // from the layout file is kept.
    if (statusBarHeight > 0) titleBar.getLayoutParams().height = statusBarHeight;
  }

  public final void refreshViews() {
    // Returns early until init has found the child views, so a call made before that point does
    // nothing.
    if (titleBackground == null) return;

    titleBar.setBackgroundColor(bgColor);
    titleBackground.setBackgroundColor(bgColor);
    titleText.setTextColor(textColor);
    titleLine.setBackgroundColor(lineColor);
    // The back icon is tinted with the text colour, so setTextColor recolours the icon along with
    // the text.
    backButton.getDrawable().setTint(textColor);

    // These visibility flags are applied first; a custom start or center view set below overrides
    // the back button or title text.
    titleText.setVisibility(textVisible ? VISIBLE : GONE);
    backButton.setVisibility(backVisible ? VISIBLE : GONE);
    titleLine.setVisibility(lineVisible ? VISIBLE : GONE);

    titleText.setText(text);

    // A view can have only one parent, so each custom view is detached first; because it is
    // detached even from its own slot, repeated refreshes add it again without duplicating it.
    if (startView != null) {
      backButton.setVisibility(GONE);
      ViewGroup parent = (ViewGroup) startView.getParent();
      if (parent != null) parent.removeView(startView);
      startLayout.addView(startView);
    }
    if (centerView != null) {
      titleText.setVisibility(GONE);
      ViewGroup parent = (ViewGroup) centerView.getParent();
      if (parent != null) parent.removeView(centerView);
      centerLayout.addView(centerView);
    }
    if (endView != null) {
      ViewGroup parent = (ViewGroup) endView.getParent();
      if (parent != null) parent.removeView(endView);
      endLayout.addView(endView);
    }
  }

  public void setStartView(View startView) {
    // The previous custom view is taken out of its slot; passing null clears the slot, and the
    // next refresh then restores the back button according to backVisible.
    if (this.startView != null) startLayout.removeView(this.startView);
    this.startView = startView;
    refreshViews();
  }

  public void setCenterView(View centerView) {
    if (this.centerView != null) centerLayout.removeView(this.centerView);
    this.centerView = centerView;
    refreshViews();
  }

  public void setEndView(View endView) {
    if (this.endView != null) endLayout.removeView(this.endView);
    this.endView = endView;
    refreshViews();
  }

  public void setClickListener(TitleClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
    refreshViews();
  }

  public void setTextVisible(boolean textVisible) {
    this.textVisible = textVisible;
    refreshViews();
  }

  public void setBackVisible(boolean backVisible) {
    this.backVisible = backVisible;
    refreshViews();
  }

  public void setViewLineVisible(boolean lineVisible) {
    this.lineVisible = lineVisible;
    refreshViews();
  }

  public void setTextStr(String text) {
    this.text = text;
    refreshViews();
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    refreshViews();
  }

  public interface TitleClickListener {
    void onClick();
  }
}
