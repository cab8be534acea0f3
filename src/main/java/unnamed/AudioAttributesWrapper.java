/*
 * Wraps a platform AudioAttributes, available from API 21, so that equality, hashing and the text
 * form all come from the wrapped object alone.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

@TargetApi(21)
public class AudioAttributesWrapper implements AudioAttributesImpl {
    public AudioAttributes mAudioAttributes;
    /**
     * Starts at -1 and takes no part in equals or hashCode.
     */
    public int mLegacyStreamType = -1;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioAttributesWrapper)) {
            return false;
        } else {
            AudioAttributesWrapper that = (AudioAttributesWrapper)o;
            return this.mAudioAttributes.equals(that.mAudioAttributes);
        }
    }

    @Override
    public int hashCode() {
        return this.mAudioAttributes.hashCode();
    }

    @Override
    public String toString() {
        return "AudioAttributesCompat: audioattributes=" + this.mAudioAttributes;
    }
}
