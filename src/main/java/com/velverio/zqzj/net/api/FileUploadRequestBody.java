/*
 * Streams one file as an octet-stream OkHttp request body, reading it in fixed-size chunks and
 * writing each chunk straight to the sink. After each chunk it reports the total bytes, the
 * cumulative bytes sent and a done flag to an optional listener, tagged with the id set through
 * setId. contentLength and writeTo both read the file given to the single-file constructor.
 */
package com.velverio.zqzj.net.api;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileUploadRequestBody extends RequestBody {

    File mFile;
    List<File> mFiles;
    int mId;
    FileUploadProgressListener mFileUploadProgressListener;
    /**
     * Byte count requested per source read, so one callback fires per chunk: a 5000-byte file
     * reports 2048, 4096, then 5000.
     */
    long mByteBuffer = 2048;
    MediaType mType = MediaType.parse("application/octet-stream");

    public FileUploadRequestBody(File file) {
        mFile = file;
    }

    public FileUploadRequestBody(List<File> files) {
        mFiles = files;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setFileUploadProgressListener(FileUploadProgressListener fileUploadProgressListener) {
        mFileUploadProgressListener = fileUploadProgressListener;
    }

    @Override
    public MediaType contentType() {
        return mType;
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Length is read once before streaming, so done turns true exactly when the running total
        // reaches it.
        long contentBytes = contentLength();
        long uploadBytes = 0;
        Source source = null;
        try {
            source = Okio.source(mFile);
            Buffer buffer = new Buffer();
            long readLength;
            while ((readLength = source.read(buffer, mByteBuffer)) != -1) {
                sink.write(buffer, readLength);
                // Flushing each chunk before counting it keeps reported progress in step with
                // bytes handed to the sink.
                sink.flush();
                uploadBytes += readLength;
                if (mFileUploadProgressListener != null)
                    mFileUploadProgressListener.onProgress(contentBytes, uploadBytes, contentBytes == uploadBytes, mId);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrowing after logging lets OkHttp see the failed write, while the finally block
            // still closes the file source.
            throw e;
        } finally {
            try {
                if (source != null)
                    source.close();
            } catch (Exception e) {
                // A close failure is only logged, so it cannot replace the rethrown write
                // exception or a finished upload.
                e.printStackTrace();
            }
        }
    }


    public interface FileUploadProgressListener {
        /**
         * @param contentBytes 上传文件总字节数
         * @param uploadBytes  已经上传的字节数
         * @param done         上传是否完成
         */
        void onProgress(long contentBytes, long uploadBytes, boolean done, int id);
    }
}
