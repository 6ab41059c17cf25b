/*
 * Encrypts byte arrays or input streams into files and decrypts files into a temporary copy, using
 * JNCryptor AES-256 password streams keyed by the session's database key. Each public entry point
 * reads the key on the calling thread, then starts an AsyncTask on a shared thread pool. The
 * task's background step calls one of the private *JN helpers, which copy data in 8 KB chunks and
 * report progress at most once per 200 ms. Encryption results return through
 * EncryptCallbacks.onPostExecute on the main thread. Decryption results and progress go out as
 * EventBus events instead of callbacks.
 */
package com.cytetro.care2.util;

import android.os.AsyncTask;
import android.util.Log;

import com.cytetro.care2.App;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.event.FileDecryptEvent;
import com.cytetro.care2.util.event.FileDecryptProgressEvent;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.cryptonode.jncryptor.AES256JNCryptorInputStream;
import org.cryptonode.jncryptor.AES256JNCryptorOutputStream;
import org.greenrobot.eventbus.EventBus;

public class CipherUtils {
    private static final String TAG = "CipherUtils";

    /**
     * A cached pool lets several encrypt and decrypt tasks run at once, unlike AsyncTask's default
     * serial executor; threads are created on demand and reused while idle.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Minimum number of milliseconds between two progress reports from the copy loops.
     */
    private static final long PROGRESS_UPDATE_INTERVAL = 200;

    private static final int BYTE_BUFFER_SIZE = 8192;

    /**
     * Encrypts an input stream into a file.
     *
     * @param callbacks Progress callback
     * @param destinationPathname Path of the destination file
     * @param inputStream Input stream to encrypt
     * @param length Number of bytes to encrypt
     */
    public static void encryptStream(EncryptCallbacks callbacks, String destinationPathname, InputStream inputStream, long length) {
        // The key is read now, on the caller's thread, so the queued task uses the key in effect
        // at call time.
        String key = SessionManager.getInstance().getDatabaseKey();

        // Returns at once; the stream is consumed on a worker thread, so the caller must not read
        // from it afterwards.
        new EncryptStreamTask(callbacks, key, destinationPathname, inputStream, length).executeOnExecutor(EXECUTOR);
    }

    /**
     * Encrypts a byte array.
     *
     * @param callbacks Progress callback
     * @param destinationPathname Path of the destination file
     * @param bytes Data to encrypt
     */
    public static void encryptData(EncryptCallbacks callbacks, String destinationPathname, byte[] bytes) {
        String key = SessionManager.getInstance().getDatabaseKey();

        new EncryptDataTask(callbacks, key, destinationPathname, bytes).executeOnExecutor(EXECUTOR);
    }

    /**
     * The key is captured once when this method runs, but each subscription starts a new
     * encryption task that writes the file again. Progress is ignored, and the observer is
     * signalled from the task's onPostExecute.
     */
    public Completable rxEncryptData(final String destinationPathname, final byte[] bytes) {
        final String key = SessionManager.getInstance().getDatabaseKey();

        return new Completable() {
            @Override
            protected void subscribeActual(final CompletableObserver observer) {
                new EncryptDataTask(new EncryptCallbacks() {
                    @Override
                    public void onProgressUpdate(double progress) {

                    }

                    @Override
                    public void onPostExecute(boolean success) {
                        if (success) {
                            observer.onComplete();
                        } else {
                            // The failure cause itself is only printed inside encryptDataJN;
                            // subscribers get a generic IOException naming the path.
                            observer.onError(new IOException("Failed to encrypt " + destinationPathname));
                        }
                    }
                }, key, destinationPathname, bytes).executeOnExecutor(EXECUTOR);
            }
        };
    }

    /**
     * Encrypts a byte array.
     *
     * @param callbacks Progress callback
     * @param destinationPathname Path of the destination file
     * @param bytes Data buffer to encrypt
     * @param offset Data offset
     * @param length Number of bytes to encrypt
     */
    public static void encryptData(EncryptCallbacks callbacks, String destinationPathname, byte[] bytes, int offset, int length) {
        String key = SessionManager.getInstance().getDatabaseKey();

        // offset and length are passed unchanged to the cipher stream's write(bytes, offset,
        // length) on the worker thread.
        new EncryptDataTask(callbacks, key, destinationPathname, bytes, offset, length).executeOnExecutor(EXECUTOR);
    }

    /**
     * Decrypts a file.
     *
     * @param sourcePathname Absolute pathname of the source file.
     */
    public static void decryptFile(String sourcePathname) {
        String key = SessionManager.getInstance().getDatabaseKey();

        // No callback is taken: completion arrives as a FileDecryptEvent and progress as
        // FileDecryptProgressEvent, both keyed by sourcePathname.
        new DecryptFileTask(key, sourcePathname).executeOnExecutor(EXECUTOR);
    }

/** JNCrypt Implementation **/

    private static boolean encryptStreamJN(
            EncryptCallbacks callbacks,
            String destinationPathname,
            String key,
            InputStream inputStream,
            long length) {
        boolean result = false;

        AES256JNCryptorOutputStream jnCryptorOutputStream = null;

        File outputFile = new File(destinationPathname);
        // If FileUtils.createEmptyFile reports failure, nothing is written and false is returned.
        if (FileUtils.createEmptyFile(outputFile)) {
            try {
                jnCryptorOutputStream = new AES256JNCryptorOutputStream(new FileOutputStream(destinationPathname), key.toCharArray());
                byte[] buffer = new byte[BYTE_BUFFER_SIZE];
                long totalBytesWritten = 0;
                // Starting the deadline one interval ahead means the first progress report comes
                // no earlier than 200 ms after the copy begins.
                long lastCallbackTime = System.currentTimeMillis() + PROGRESS_UPDATE_INTERVAL;

                // Progress is bytes written divided by one hundredth of length, so it reads as a
                // percentage. Example: length 1,000,000 gives onePercent 10,000, and after 250,000
                // bytes progress is 25.0. Integer division truncates, so length 1,050 gives 10 and
                // the final value is 105.0.
                final long onePercent = length / 100;

                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    jnCryptorOutputStream.write(buffer, 0, bytesRead);

                    totalBytesWritten += bytesRead;

                    long currentTime = System.currentTimeMillis();
                    // Throttle: a report is sent only once the current time reaches the stored
                    // deadline, and the deadline then moves another interval ahead.
                    if (lastCallbackTime <= currentTime) {
                        lastCallbackTime = currentTime + PROGRESS_UPDATE_INTERVAL;
                        // Called from the worker thread, not the main thread, because this runs
                        // inside doInBackground.
                        callbacks.onProgressUpdate((double) totalBytesWritten / (double) onePercent);
                    }
                }
                // Reached only when the input hits end of stream without an exception; any
                // exception above is printed and leaves result false.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (jnCryptorOutputStream != null) {
                        // Closing the JNCryptor stream writes out the final encrypted bytes, so it
                        // must run on the success path as well.
                        jnCryptorOutputStream.close();
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e(TAG, "Failed to create destination file");
        }

        return result;
    }

    private static boolean encryptDataJN(String destinationPathname, String key, byte[] bytes) {
        // Encrypts the whole array, from index 0 to its length.
        return encryptDataJN(destinationPathname, key, bytes, 0, bytes.length);
    }

    private static boolean encryptDataJN(String destinationPathname, String key, byte[] bytes, int offset, int length) {
        boolean result = false;

        OutputStream cipherOutputStream = null;
        File outputFile = new File(destinationPathname);
        if (FileUtils.createEmptyFile(outputFile)) {
            try {
                OutputStream outputStream = new FileOutputStream(outputFile);
                cipherOutputStream = new AES256JNCryptorOutputStream(outputStream, key.toCharArray());
                cipherOutputStream.write(bytes, offset, length);
                cipherOutputStream.flush();
                // Result is set before the stream is closed in finally, so a failure while closing
                // is only logged and the method still returns true.
                result = true;
                Log.d(TAG, "File saved successfully!");
            } catch (Exception e) {
                Log.e(TAG, "Failed to save the file!");
                e.printStackTrace();
            } finally {
                try {
                    if (cipherOutputStream != null) {
                        cipherOutputStream.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close streams while saving attachment!");
                    e.printStackTrace();
                }
            }
        } else {
            Log.e(TAG, "Failed to create destination file");
        }

        return result;
    }

    private static File decryptFileJN(String key, String sourcePathname) {

        File sourceFile = new File(sourcePathname);
        // The output goes to filesDir/tmp and is named only after the source's file name, so two
        // sources with the same name map to the same output file.
        File destFile = new File(App.getContext().getFilesDir(), "tmp/" + sourceFile.getName());

        if (FileUtils.createEmptyFile(destFile)) {
            boolean result = false;
            AES256JNCryptorInputStream inputStream = null;
            FileOutputStream fileOutputStream = null;

            try {
                FileInputStream fileInputStream = new FileInputStream(sourceFile);
                inputStream = new AES256JNCryptorInputStream(fileInputStream, key.toCharArray());
                fileOutputStream = new FileOutputStream(destFile);

                byte[] buffer = new byte[BYTE_BUFFER_SIZE];
                int bytesRead;

                long lastCallbackTime = System.currentTimeMillis() + PROGRESS_UPDATE_INTERVAL;
                long bytesReadTotal = 0;
                // minus 68 bytes of encryption format overhead
                final long onePercent = (sourceFile.length() - 68) / 100;
                // Example: a 100,068-byte source gives onePercent 1,000, so 50,000 decrypted bytes
                // report 50.0.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                    bytesReadTotal += bytesRead;

                    long currentTime = System.currentTimeMillis();
                    if (lastCallbackTime <= currentTime) {
                        lastCallbackTime = currentTime + PROGRESS_UPDATE_INTERVAL;
                        // Posted from the worker thread; each subscriber's EventBus thread mode
                        // decides where it is delivered.
                        EventBus.getDefault().post(new FileDecryptProgressEvent(sourcePathname, (double) bytesReadTotal / (double) onePercent));
                    }
                }
                result = true;
            } catch (Exception e) {
                Log.e(TAG, "Failed to decrypt file " + sourceFile.getName());
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            // Returns null on any read or write failure; the partly written temp file is not
            // removed here.
            return result ? destFile : null;
        } else {
            Log.e(TAG, "Failed to create destination file");
            return null;
        }
    }

    /**
     * Runs encryptDataJN off the main thread and hands the boolean result to the callbacks. The
     * Double progress type is never published.
     */
    private static class EncryptDataTask extends AsyncTask<Void, Double, Boolean> {
        private final EncryptCallbacks callbacks;
        private final String key;
        private final String destinationPathname;
        private final byte[] data;
        private final int offset;
        private final int length;

        private EncryptDataTask(EncryptCallbacks callbacks, String key, String destinationPathname, byte[] data) {
            this.callbacks = callbacks;
            this.key = key;
            this.destinationPathname = destinationPathname;
            this.data = data;
            this.offset = 0;
            // Reading data.length here means a null array throws on the caller's thread, before
            // any task starts.
            this.length = data.length;
        }

        /**
         *
         * @param callbacks Notified when encryption has completed
         * @param key The key used for encryption
         * @param destinationPathname Destination for the encrypted file
         * @param data Byte array to encrypt
         * @param offset Data offset
         * @param length Number of bytes to encrypt
         */
        private EncryptDataTask(EncryptCallbacks callbacks, String key, String destinationPathname, byte[] data, int offset, int length) {
            this.callbacks = callbacks;
            this.key = key;
            this.destinationPathname = destinationPathname;
            this.data = data;
            this.offset = offset;
            this.length = length;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Unboxed from the helper's primitive result, so onPostExecute never receives null.
            return encryptDataJN(destinationPathname, key, data, offset, length);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the main thread once doInBackground has returned.
            callbacks.onPostExecute(success);
        }
    }

    /**
     * Runs encryptStreamJN off the main thread; its progress reaches the callbacks directly from
     * the worker, not through publishProgress.
     */
    private static class EncryptStreamTask extends AsyncTask<Void, Double, Boolean> {
        private final EncryptCallbacks callbacks;
        private final String key;
        private final String destinationPathname;
        private final InputStream inputStream;
        private final long length;

        private EncryptStreamTask(
                EncryptCallbacks callbacks,
                String key, String destinationPathname,
                InputStream inputStream, long length) {
            this.callbacks = callbacks;
            this.key = key;
            this.destinationPathname = destinationPathname;
            this.inputStream = inputStream;
            this.length = length;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return encryptStreamJN(callbacks, destinationPathname, key, inputStream, length);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            callbacks.onPostExecute(success);
        }
    }

    private static class DecryptFileTask extends AsyncTask<Void, Void, File> {
        private final  String key;
        private final String sourcePathname;

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the worker's write
         * visible to the main thread.
         */
        private long startTime;

        private DecryptFileTask(String key, String sourcePathname) {
            this.key = key;
            this.sourcePathname = sourcePathname;
        }

        @Override
        protected File doInBackground(Void... params) {
            startTime = System.currentTimeMillis();

            return decryptFileJN(key, sourcePathname);
        }

        @Override
        protected void onPostExecute(File destFile) {
            long elapsedTime = System.currentTimeMillis();
            // Example: 1,500 ms elapsed logs "1.50 seconds", with the default locale's decimal
            // separator.
            Log.d(TAG, String.format(Locale.getDefault(), "File decryption took %.2f seconds", (float) (elapsedTime - startTime) / 1000.0f));
            // On failure no event is posted, so listeners get no completion signal at all.
            if (destFile != null) {
                EventBus.getDefault().post(new FileDecryptEvent(sourcePathname, destFile));
            }
        }
    }

    /**
     * onProgressUpdate is called on the worker thread, and only by stream encryption.
     * onPostExecute is called on the main thread.
     */
    public interface EncryptCallbacks {
        void onProgressUpdate(double progress);

        void onPostExecute(boolean success);
    }
}
