// Stand-in for update_app's UpdateCallback (com.vector.update_app): turns the server's answer into an
// UpdateAppBean, is told before and after the check, and shows the update dialog when there is one.
package com.vector.update_app;

public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    protected void noNewApp(String error) {
    }

    public void onBefore() {
    }

    public void onAfter() {
    }
}
