package com.oblavia.jobs;

import android.os.incremental.IncrementalManager;

import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.DigestException;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Device stand-ins for the tests: how the phone reads a package file while the platform checks
 * its signature. The platform's own parser and APK Signature Scheme v2 verifier still run on the
 * downloaded file; only these two file accesses, which need the phone's native parts, are stood
 * in for on the host.
 */
public final class PackageFileShadows {

    private PackageFileShadows() {
    }

    /**
     * The phone's incremental file system, which the host lacks: no file lies on it. (The real
     * method reads the descriptor's private number, which Java 17 does not open to the host.)
     */
    @Implements(value = IncrementalManager.class, isInAndroidSdk = false)
    public static class Incremental {
        @Implementation
        protected static boolean isIncrementalFileFd(FileDescriptor fd) {
            return false;
        }
    }

    /**
     * A memory-mapped range of the package file: the phone maps it into an Android-only buffer;
     * here the same bytes are read with a plain positioned read and handed to the same digester.
     */
    @Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
    public static class MappedFile {
        @RealObject
        private Object real;

        @Implementation
        protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester,
                long offset, int size) throws IOException, DigestException {
            FileDescriptor fd = (FileDescriptor) field("mFd");
            long position = (Long) field("mFilePosition") + offset;
            ByteBuffer bytes = ByteBuffer.allocate(size);
            // not closed: that would close the platform's descriptor
            FileChannel channel = new FileInputStream(fd).getChannel();
            while (bytes.hasRemaining()) {
                if (channel.read(bytes, position + bytes.position()) < 0) {
                    throw new EOFException();
                }
            }
            bytes.flip();
            try {
                Method consume = Class.forName("android.util.apk.DataDigester", false, real.getClass().getClassLoader())
                        .getDeclaredMethod("consume", ByteBuffer.class);
                consume.setAccessible(true);
                consume.invoke(digester, bytes);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof DigestException) {
                    throw (DigestException) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private Object field(String name) {
            try {
                Field field = real.getClass().getDeclaredField(name);
                field.setAccessible(true);
                return field.get(real);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
