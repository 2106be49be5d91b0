package cn.belrafen.cinema.view.popup_window;

class ProjectScreenRefreshRunnable implements Runnable {
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenRefreshRunnable(ProjectScreenActionPopupWindow projectScreenWindow) {
        this.projectScreenWindow = projectScreenWindow;
    }

    @Override
    public void run() {
        // Posted task that only calls refreshWifiDevices.
        this.projectScreenWindow.refreshWifiDevices();
    }
}
