/*
 * A Glide model loader and its own factory in one object: install registers it for GlideUrl to
 * InputStream, and build returns the same instance. getResourceFetcher passes a URL to Glide's
 * HttpUrlGlideUrlLoader only when the URL lies under the base URL in the "zqzj.api.host" system
 * property (set by OddsScreens). Every other URL gets Refused, whose loadData throws an
 * IOException.
 */
package com.velverio.zqzj.module.home;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs and tests fetch pictures from the stand-in server only: a picture URL on any other host
 * (the team logos name a host in the code) fails at once, and its view keeps the placeholder.
 */
public class ServerOnlyImages implements ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream> {

    private final HttpUrlGlideUrlLoader http = new HttpUrlGlideUrlLoader();

    public static void install(Context context) {
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ServerOnlyImages());
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
        // Nothing here depends on the context, so one instance serves every request.
        return this;
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
        // With the property unset the default is empty, so every URL is refused.
        String server = System.getProperty("zqzj.api.host", "");
        if (!server.isEmpty() && url.toStringUrl().startsWith(server + "/")) {
            return http.getResourceFetcher(url, width, height);
        }
        return new Refused(url.toStringUrl());
    }

    private static class Refused implements DataFetcher<InputStream> {
        private final String url;

        Refused(String url) {
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws IOException {
            throw new IOException("not the stand-in server: " + url);
        }

        @Override
        public void cleanup() {
        }

        @Override
        public String getId() {
            // Glide builds its cache key from this id, so each refused URL keeps a distinct key.
            return url;
        }

        @Override
        public void cancel() {
        }
    }
}
