/*
 * Holds a width-by-height grid of byte cells stored row-first as [y][x]. It offers getters for
 * height (a()) and width (b()), per-cell reads, and writes that take byte, int or boolean values.
 * It also has a whole-grid fill and a text dump.
 */
package com.google.zxing.i.c;

import java.lang.reflect.Array;

public final class b_2 {

  /** 长 X 宽 */
  private final byte[][] a;

  /** 宽度 */
  private final int b;

  /** 长度 */
  private final int c;

  public b_2(int width, int height) {
    // 包含两个高宽
    int[] dim = new int[] {height, width};
    // Rows come first, so every accessor indexes [y][x]. The int setter casts its value, keeping
    // only the low 8 bits.
    a = (byte[][]) Array.newInstance(byte.class, dim);
    b = width;
    c = height;
  }

  public int a() {
    return c;
  }

  public int b() {
    return b;
  }

  public byte a(int x, int y) {
    return a[y][x];
  }

  public byte[][] c() {
    return a;
  }

  public void a(int x, int y, byte value) {
    a[y][x] = value;
  }
  
  public void a(int x, int y, int value) {
	a[y][x] = (byte) value;
  }

  public void a(int x, int y, boolean value) {
    a[y][x] = (byte) (value ? 1 : 0);
  }

  public void a(byte value) {
    for (int y = 0; y < c; ++y) {
      for (int x = 0; x < b; ++x) {
        a[y][x] = value;
      }
    }
  }

  @Override
  public String toString() {
    // width * 2 * height: 有2 倍是因为需要输出空格符
    StringBuilder result = new StringBuilder(2 * b * c + 2);
    for (int y = 0; y < c; ++y) {
      for (int x = 0; x < b; ++x) {
        // A cell holding 0 or 1 prints as a space plus the digit, and any other value prints as
        // two spaces, so each cell always takes two characters.
        switch (a[y][x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }

}
