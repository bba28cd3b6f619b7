/*
 * Builds the config screen from DeviceConfigV2 and writes it back on save. onCreate first lets a
 * subclass set settingConfig through initSettingConfig, then adds one EditText per allowed key and
 * fills the camera, location and door entries from the stored device record. The save button
 * copies those entries into the device record and stores it. It then saves the trimmed field
 * values, which posts EventConfigChanged, and closes the screen.
 */
package link.qingzhou.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import link.qingzhou.common.R;
import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.dto.DeviceDo;

/**
 * Config screen: one field per allowed config key, and the optional camera, location, door and
 * network entries that settingConfig shows. Saving stores the values, posts EventConfigChanged
 * and closes.
 */
public class SettingsActvity extends Activity {

    public static class SettingConfig {
        public boolean showCamera = true;
        public boolean showLocation = true;
        public boolean showDoor = true;
        public boolean showSetNetwork = true;
    }

    protected SettingConfig settingConfig = new SettingConfig();

    /**
     * Maps each key to its field, in the order of getValidKeys, so save reads each field back
     * under its key.
     */
    private final Map<String, EditText> configFields = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the views are built, since showEntry reads the flags right after.
        initSettingConfig();
        setContentView(R.layout.activity_settings);

        DeviceConfigV2 config = DeviceConfigV2.get();
        LinearLayout fields = findViewById(R.id.config_fields);
        for (String key : config.getValidKeys()) {
            EditText field = new EditText(this);
            field.setHint(key);
            field.setText(config.getString(key));
            fields.addView(field);
            configFields.put(key, field);
        }

        DeviceDo device = config.getDevice();
        EditText camera = showEntry(R.id.setting_camera, settingConfig.showCamera);
        EditText location = showEntry(R.id.setting_location, settingConfig.showLocation);
        EditText door = showEntry(R.id.setting_door, settingConfig.showDoor);
        showEntry(R.id.setting_network, settingConfig.showSetNetwork).setOnClickListener(
                v -> startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)));
        // Hidden entries are still filled here and read back on save, so hiding one keeps its
        // stored value instead of clearing it.
        camera.setText(device.getConfig().getString("camera"));
        door.setText(device.getConfig().getString("door"));
        if (device.getLocationId() != null) {
            location.setText(String.valueOf(device.getLocationId()));
        }

        findViewById(R.id.setting_save).setOnClickListener(v -> {
            String locationId = location.getText().toString().trim();
            // Blank text stores null; any other text is parsed as the location number.
            device.setLocationId(TextUtils.isEmpty(locationId) ? null : Integer.valueOf(locationId));
            device.getConfig().put("camera", camera.getText().toString());
            device.getConfig().put("door", door.getText().toString());
            // The device record is stored before save, so handlers of the EventConfigChanged that
            // save posts read the new record.
            config.setDevice(device);

            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, EditText> entry : configFields.entrySet()) {
                values.put(entry.getKey(), entry.getValue().getText().toString().trim());
            }
            // An emptied field removes its key in save, so getString falls back to the default.
            config.save(values);
            finish();
        });
    }

    /**
     * Returns the view even when it is hidden, so callers can use it without checks.
     */
    private <T extends View> T showEntry(int id, boolean show) {
        T view = findViewById(id);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Sets which optional entries show; called before the screen is built.
     */
    protected void initSettingConfig() {
    }
}
