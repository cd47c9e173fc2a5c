/*
 * Posted to the UI thread when MetroMapUnzipTask fails, and it only hides the fragment's loading
 * indicator.
 */
package com.telrodex.csmetro.singleticket;

class UnzipFailureNotifier implements Runnable {

    final MetroMapUnzipTask task;

    UnzipFailureNotifier(MetroMapUnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.fragment.hideLoading();
    }

}
