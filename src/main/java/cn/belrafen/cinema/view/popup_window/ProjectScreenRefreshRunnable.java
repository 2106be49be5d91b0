package cn.belrafen.cinema.view.popup_window;

class ProjectScreenRefreshRunnable implements Runnable {
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenRefreshRunnable(ProjectScreenActionPopupWindow projectScreenWindow) {
        this.projectScreenWindow = projectScreenWindow;
    }

    @Override
    public void run() {
        // Posted once the slide-out has ended: closes the window itself.
        this.projectScreenWindow.superDismiss();
    }
}
