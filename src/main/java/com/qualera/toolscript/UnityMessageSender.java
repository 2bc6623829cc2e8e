/*
 * Passes a message string to the Unity object and method named in the two public fields.
 */
package com.qualera.toolscript;

import com.unity3d.player.UnityPlayer;

/**
 * SDKからUnity側に情報を送信するための小窓
 */
public class UnityMessageSender {
	public String m_ReciveObject;
	public String m_ReciveMethod;

	public void Send(String message) {
		UnityPlayer.UnitySendMessage(m_ReciveObject, m_ReciveMethod, message);
	}
}
