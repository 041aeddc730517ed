/*
 * Defers calls on the instance held in field a until that instance exists. Each public entry point
 * wraps its work in a task and passes it to a(Bundle, i). That method runs the task at once when a
 * is set; otherwise it queues the task in c, merges any bundle into b and calls the abstract a(n)
 * with listener d, so a subclass can start creating the instance. While a is null, c, d and e drop
 * queued tasks from the end by a threshold, and b(Bundle) copies state out of a or out of the held
 * bundle.
 */
package com.google.android.gms.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

public abstract class b
{
  /**
   * Listener handed to a(n) each time a task is queued; it is built with this instance.
   */
  private final n d = new c(this);
  a_2 a;
  Bundle b;
  /**
   * Tasks waiting for a, in call order; null until the first task is queued.
   */
  LinkedList<i> c;

  // Discards queued tasks from the end while their value is at least the threshold
  private void a(int threshold)
  {
    // Example: with queued values 1, 3, 5 and threshold 2, the 5 and then the 3 are removed and
    // the 1 stays. Removal stops at the first value below the threshold, so lower values further
    // back are never examined.
    while ((!this.c.isEmpty()) && (this.c.getLast().a() >= threshold))
      this.c.removeLast();
  }

  private void a(Bundle bundle, i task)
  {
    if (this.a != null)
    {
      task.a(this.a);
      return;
    }
    // Queue the task and keep the bundle until the instance is available
    if (this.c == null)
      this.c = new LinkedList<i>();
    this.c.add(task);
    if (bundle != null)
    {
      if (this.b == null)
      {
        // The first bundle is cloned so the held state is separate from the caller's bundle
        // object. Later bundles are merged into that copy with putAll, so a later key overwrites
        // an earlier one.
        this.b = ((Bundle)bundle.clone());
        a(this.d);
        return;
      }
      this.b.putAll(bundle);
    }
    // a(n) is called for every queued task, not only the first, so a subclass may see repeated
    // calls while a is still null.
    a(this.d);
  }

  /**
   * Builds a vertical column of wrap-content views: the status message, then a
   * button wired to g only when a button text is returned.
   */
  public static void b(FrameLayout layout)
  {
    Context context = layout.getContext();
    int status = com.google.android.gms.common.d.a(context);
    String message = com.google.android.gms.common.d.b(context, status);
    String buttonText = com.google.android.gms.common.d.c(context, status);
    LinearLayout container = new LinearLayout(layout.getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.addView(container);
    TextView messageView = new TextView(layout.getContext());
    messageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    messageView.setText(message);
    container.addView(messageView);
    if (buttonText != null)
    {
      Button button = new Button(context);
      button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      button.setText(buttonText);
      container.addView(button);
      button.setOnClickListener(new g(context, status));
    }
  }

  public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    FrameLayout frameLayout = new FrameLayout(inflater.getContext());
    a(bundle, new f(this, frameLayout, inflater, container, bundle));
    // The task may already have run inside a(Bundle, i); the fallback content is added only if a
    // was still unset after that call.
    if (this.a == null)
      a(frameLayout);
    return frameLayout;
  }

  public a_2 a()
  {
    return this.a;
  }

  public void a(Activity activity, Bundle options, Bundle savedState)
  {
    a(savedState, new d(this, activity, options, savedState));
  }

  public void a(Bundle bundle)
  {
    a(bundle, new e(this, bundle));
  }

  /**
   * Default filler for the frame while a is null; subclasses may override it.
   */
  protected void a(FrameLayout layout)
  {
    b(layout);
  }

  protected abstract void a(n listener);

  public void b()
  {
    a(null, new h(this));
  }

  public void b(Bundle bundle)
  {
    if (this.a != null)
    {
      this.a.b(bundle);
      return;
    }
    // Without an instance, the state held from earlier bundles is copied into the caller's bundle.
    if (this.b != null)
      bundle.putAll(this.b);
  }

  public void c()
  {
    if (this.a != null)
    {
      this.a.b();
      return;
    }
    // Thresholds 5, 2 and 1 are used by c, d and e respectively; a lower threshold drops more
    // queued tasks.
    a(5);
  }

  public void d()
  {
    if (this.a != null)
    {
      this.a.c();
      return;
    }
    a(2);
  }

  public void e()
  {
    if (this.a != null)
    {
      this.a.d();
      return;
    }
    a(1);
  }

  public void f()
  {
    if (this.a != null)
      this.a.e();
  }
}
