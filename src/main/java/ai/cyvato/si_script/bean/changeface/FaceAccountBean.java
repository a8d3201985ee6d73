/*
 * Carries a price, a face change count, an integer currency and an effect video URL.
 */
package ai.cyvato.si_script.bean.changeface;

import androidx.annotation.Keep;

@Keep
public class FaceAccountBean {
	public String price;
	public int faceChangeCount;
	public int currency;
	public String effectVideoUrl;
}
