/*
 * Posted by RenewOnlineDataObserver after a load-more ends; it reaches the fragment's snapHelper
 * through that observer.
 */
package cn.belrafen.cinema.activity.renew.fragment;

class RenewOnlinePostSnapRunnable implements Runnable
{
  final RenewOnlineDataObserver postSnapOwner;

  RenewOnlinePostSnapRunnable(RenewOnlineDataObserver observer)
  {
    this.postSnapOwner = observer;
  }

  @Override
  public void run()
  {
    postSnapOwner.fragment.snapHelper.caculate();
  }
}
