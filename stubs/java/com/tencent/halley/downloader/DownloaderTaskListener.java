package com.tencent.halley.downloader;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.downloader), which no registry serves: what a
 * download task reports, on its download thread. f: started, b: the total length is known,
 * e: bytes received (at most once per progress interval), d: paused, c: failed (b_2.p() and q()
 * say why), a: completed.
 */
public interface DownloaderTaskListener {
    void a(b_2 task);

    void b(b_2 task);

    void c(b_2 task);

    void d(b_2 task);

    void e(b_2 task);

    void f(b_2 task);
}
