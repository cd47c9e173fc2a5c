/*
 * Runs on the UI thread after GuideInfoBuildTask, copying sortedItems into the adapter's items
 * list. Only when rows exist does it set the side bar letters from the response's index list and
 * reattach and notify the adapter.
 */
package com.telrodex.csmetro.home;

/**
 * listView的更新
 */
class GuideListUpdateTask implements Runnable {

    final GuideInfoBuildTask task;

    GuideListUpdateTask(GuideInfoBuildTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.parent.activity.items.clear();
        task.parent.activity.items.addAll(task.parent.activity.sortedItems);
        if (task.parent.activity.items != null && task.parent.activity.items.size() > 0) {
            task.parent.activity.sideBar.setLetters(task.rs.getLevelOneInfoIndexList());
            task.parent.activity.listView.setAdapter(task.parent.activity.adapter);
            task.parent.activity.adapter.notifyDataSetChanged();
        }
    }
}
