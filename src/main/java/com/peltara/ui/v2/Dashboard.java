package com.peltara.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.StatusSettingsCore;
import com.peltara.UriListenerRegistry;
import com.peltara.gadgetguardian.R;
import com.peltara.preload.PremiumSubscription;
import com.peltara.preload.SubscriptionInfo;
import com.peltara.services.NotificationService;
import com.peltara.ui.AboutActivity;
import com.peltara.ui.BackgroundWorkerLauncher;
import com.peltara.ui.LookoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a tile per module showing its state, which opens the module's screen, and the
 * timeline of what the app recorded.
 */
public class Dashboard extends LookoutActivity {

   final List<DashboardTile> tiles = new ArrayList<DashboardTile>();
   private StatusRefresher statusRefresher;
   private RefreshHandler refreshHandler;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dashboard);
      tiles.add(new SecurityTile((DashboardButton) findViewById(R.id.dashboard_security)));
      tiles.add(new BackupTile((DashboardButton) findViewById(R.id.dashboard_backup)));
      tiles.add(new MissingDeviceTile((DashboardButton) findViewById(R.id.dashboard_missing_device)));
      tiles.add(new TheftAlertsTile((DashboardButton) findViewById(R.id.dashboard_theft_alerts)));
      statusRefresher = new StatusRefresher(this);
      refreshHandler = new RefreshHandler(this);
      UriListenerRegistry.getInstance().registerListener(StatusSettingsCore.URI, refreshHandler);
   }

   @Override
   protected void onResume() {
      super.onResume();
      new BackgroundWorkerLauncher().launch();
      NotificationService.refresh();
      refresh();
   }

   @Override
   protected void onDestroy() {
      UriListenerRegistry.getInstance().unregisterListener(StatusSettingsCore.URI, refreshHandler);
      super.onDestroy();
   }

   /**
    * Updates the tiles once the background work is done; call on the UI thread.
    */
   @Override
   public void refresh() {
      statusRefresher.start();
   }

   void updateTiles() {
      StatusSettingsCore status;
      try {
         status = AppServices.getCoreService().getStatusSettings();
      } catch (ConfigException e) {
         AppLogger.logError("Couldn't read the status settings", e);
         return;
      }
      SubscriptionInfo si = PremiumSubscription.getInstance().getSubscriptionInfo();
      for (DashboardTile tile : tiles) {
         tile.updateStatus(status, si);
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      menu.add(Menu.NONE, R.id.menu_settings, Menu.NONE, R.string.menu_settings);
      menu.add(Menu.NONE, R.id.menu_about, Menu.NONE, R.string.menu_about);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.menu_settings) {
         startActivity(new Intent(this, Settings.class));
         return true;
      } else if (item.getItemId() == R.id.menu_about) {
         startActivity(new Intent(this, AboutActivity.class));
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
