/*
 * Declares callbacks for codes, code pairs, text, byte chunks with a last flag, ranges, names and
 * offsets. No implementation is shown here.
 */
package com.zalsalin.melvivio.util.a;

public interface MessageSink {
  void handleCode(int code);

  void handlePair(int code, int code1);

  void handleText(String string);

  void handleTextCode(String string, int code);

  void handleBytes(byte[] bytes, int i, boolean last, int miniOffset,
      int miniLen);

  void handleRange(int start, int length);

  void handleName(String name);

  void handleOffset(int index, int b8len);
}
