package com.tcs.la.common.supl;

import java.util.Arrays;

public class MessageKey {
  public int msgType;
  public int sessionId;
  public int lammIp;
  public int localId;
  public byte[] hash = null;

  /**
   * Arguments map across fields: lammId is stored in sessionId.
   */
  public MessageKey(byte msgType, int lammId, int lammIp,
                    int localId, byte[] hash) {
    this.msgType = msgType;
    this.sessionId = lammId;
    this.localId = localId;
    this.hash = hash;
    this.lammIp=lammIp;
  }

  /**
   * Two keys are equal only when their class, message type, session id, local id, hash bytes and
   * LAMM IP all match.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (getClass() != obj.getClass()) {
      return false;
    }

    final MessageKey other = (MessageKey) obj;
    if (msgType != other.msgType) {
      return false;
    }
    if (sessionId != other.sessionId) {
      return false;
    }
    if (localId != other.localId) {
      return false;
    }
    if (!Arrays.equals(hash, other.hash)) {
      return false;
    }
    if (lammIp != other.lammIp) {
        return false;
      }
    return true;

  }

  @Override
  public int hashCode() {
    return ((msgType * 31 + sessionId) * 31 + localId) * 31 + lammIp + Arrays.hashCode(hash);
  }

  @Override
  public String toString() {
    return "Msg Type: " + msgType + "Session ID: " + sessionId +
        "Local ID: " + localId + " Hash: " + hash +" LAMM IP: "+lammIp;
  }

}
