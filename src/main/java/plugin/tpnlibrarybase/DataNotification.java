/*
 * Carries one notification's type, message id and game-data string, and converts it to and from
 * Intent extras and JSON objects under the same three keys. The Map constructor serialises its map
 * to a JSON string first, so every form holds gameData as text.
 */
package plugin.tpnlibrarybase;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataNotification {
	private static final String NOTIFICATION_TYPE_FIELD = "notification_type";
	private static final String GAME_DATA_FIELD = "game_data";
	private static final String MESSAGE_ID_FIELD = "message_id";

	private final String gameData;
	private final String messageId;
	private final int notificationType;

	public DataNotification(int notificationType, Map<String, Object> data, String messageId) {
		this(notificationType, (new JSONObject(data)).toString(), messageId);
	}

	public DataNotification(int notificationType, String gameData, String messageId) {
		this.notificationType = notificationType;
		this.gameData = gameData;
		this.messageId = messageId;
	}

	public static DataNotification fromIntent(Intent intent) {
		// -1 marks a missing type extra, so the check below treats it like a missing string.
		int notificationType = intent.getIntExtra(NOTIFICATION_TYPE_FIELD, -1);
		String messageId = intent.getStringExtra(MESSAGE_ID_FIELD);
		String gameData = intent.getStringExtra(GAME_DATA_FIELD);

		// Returns null rather than a partial object when any of the three extras is absent.
		if (notificationType == -1 || messageId == null || gameData == null) {
			return null;
		} else {
			return new DataNotification(notificationType, gameData, messageId);
		}

	}

	public static DataNotification fromJson(JSONObject json) throws JSONException {
		// Throws JSONException if any of the three keys is missing.
		return new DataNotification(json.getInt(NOTIFICATION_TYPE_FIELD), json.getString(GAME_DATA_FIELD), json.getString(MESSAGE_ID_FIELD));
	}

	public void populateIntent(Intent intent) {
		intent.putExtra(NOTIFICATION_TYPE_FIELD, notificationType);
		intent.putExtra(MESSAGE_ID_FIELD, messageId);
		intent.putExtra(GAME_DATA_FIELD, gameData);
	}

	public JSONObject toJson() {
		Map<String, Object> intentData = new HashMap<String, Object>();

		// Writes the keys fromJson reads, with the type as an int.
		intentData.put(MESSAGE_ID_FIELD, getMessageId());
		intentData.put(GAME_DATA_FIELD, getGameData());
		intentData.put(NOTIFICATION_TYPE_FIELD, getNotificationType());
		return new JSONObject(intentData);
	}

	public String getGameData() {
		return gameData;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getNotificationType() {
		return notificationType;
	}
}
