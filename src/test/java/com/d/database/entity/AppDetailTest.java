/*
 * Checks that cloning an AppDetail gives a separate object that keeps the package name and size
 * set on the original.
 */
package com.d.database.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class AppDetailTest {

  @Test
  public void cloneCopiesTheApp() throws CloneNotSupportedException {
    AppDetail app = new AppDetail();
    app.setPkgName("com.example.game");
    app.setSize(42L);
    AppDetail copy = (AppDetail) app.clone();
    assertNotSame(app, copy);
    assertEquals("com.example.game", copy.getPkgName());
    assertEquals(42L, copy.getSize());
  }
}
