/*
 * A Robolectric shadow for ImageDecoder on SDK 31 and later. It redirects building a decoder from
 * a file descriptor to the stream overload inherited from ShadowImageDecoder. The descriptor is
 * wrapped in a FileInputStream and read through an 8192-byte buffer. The length argument is not
 * used.
 */
package com.dravito.calligraphyname;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * A host part that Robolectric's graphics lack on SDK 35: ImageView.setImageURI decodes a file
 * through its descriptor, which Robolectric's ImageDecoder reads only up to SDK 30. Here the
 * descriptor is read as the stream that it is.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) {
        // The stream is read to its end through the buffer, so the length passed in is not needed.
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
    }
}
