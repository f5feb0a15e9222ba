/*
 * Presenter that shows the running processes accepted by ProcessFilter in the attached view, then
 * reports kill progress for a chosen subset. loadDrainingApps queues a task whose result sets
 * totalCount, and killApps later uses that count as the denominator for progress. nextIndex
 * numbers the reported kills from 1. The view inherited from DrainPresenterBase may be null, so
 * each callback reads it once and skips its work when no view is attached.
 */
package app.drain;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.kunyu.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

import app.base.DrainPresenterBase;
import app.callback.ProcessCallback;
import app.consumer.ProcessListConsumer;
import app.contract.DrainController;
import app.contract.DrainListener;
import app.killer.DrainExecutor;
import app.process.ProcessFilter;
import app.task.TaskBuilder;

public class DrainPresenter extends DrainPresenterBase<DrainListener> implements DrainController {
  private Context context;
  /**
   * Size of the last list delivered to an attached view; it keeps its previous value if no view
   * was attached.
   */
  private int totalCount;
  public DrainPresenter(Context context) {
    this.context = context;
    nextIndex = 1;
    totalCount = 0;
  }

  /**
   * One-based progress counter; only the constructor sets it, so it keeps counting across killApps
   * calls.
   */
  private int nextIndex;

  @Override
  public void loadDrainingApps() {
    addTask(new TaskBuilder(context, 2)
        .withAppContext(AppProxy.getContext())
        .addStep(ProcessFilter::filter)
        .consume((ProcessListConsumer<List>) processes -> {
          DrainListener view = DrainPresenter.this.view;
          if(view != null) {
            view.displayDrainingApps(processes);
            totalCount = processes.size();
          }
        }));
  }

  @Override
  public void killApps(List<RunningAppProcessInfo> selectedApps) {
    // The constructor context must be an Activity, because each progress update is cast to one and
    // posted with runOnUiThread.
    new DrainExecutor(AppProxy.getContext(), 2)
        .execute(selectedApps, new ProcessCallback<RunningAppProcessInfo>() {
          @Override
          public void onProcess(final RunningAppProcessInfo processInfo) {
            ((Activity) context).runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Reports stop once the counter passes totalCount: with totalCount 3 the view sees
                // 1/3, 2/3 and 3/3, and a fourth process is not shown.
                if (nextIndex <= totalCount) {
                  DrainListener view = DrainPresenter.this.view;
                  if(view != null) {
                    // The counter only advances when a view is attached, so a detached view does
                    // not use up indices.
                    view.onDrain(nextIndex++, totalCount, processInfo);
                  }
                }
              }
            });
          }

          @Override
          public void onComplete() {
            DrainListener view = DrainPresenter.this.view;
            if(view != null) {
              view.onKillCompleted();
            }
          }
        });
  }
  static {
    StringDecryptor.decrypt("");
  }
}
