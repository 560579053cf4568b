package com.google.zxing.i.c;

final class d {

  private d() {
    // do nothing
  }

  // 在横向或者纵向上连续多余5块颜色相同的模块需要处理
  private static final int a = 3;

  /**
   * 获取当前的懲罰
   * 
   * @param matrix matrix with penalty to compute
   * @return total penalty
   */

  static int a(b_2 matrix) {
    // Sum of the run penalties over every row and every column.
    return a(matrix, true) + a(matrix, false);
  }

  /**
   * Evaluate block penalty(颜色块)
   * 
   * N2 = 3m
   */

  // 每个同色 2x2 块的惩罚
  private static final int b = 3;

  /**
   * Every 2x2 square of one colour adds 3, and overlapping squares count separately, so a 3x3
   * block of one colour adds 4 * 3 = 12.
   */
  static int b(b_2 matrix) {
    int penalty = 0;
    byte[][] mat = matrix.c();

    int width = matrix.b();
    int height = matrix.a();
    for (int y = 0; y < height - 1; y++) {
      for (int x = 0; x < width - 1; x++) {
        int testV = mat[y][x];
        if (testV == mat[y][x + 1] && testV == mat[y + 1][x] && testV == mat[y + 1][x + 1]) {
          penalty++;
        }
      }
    }
    return b * penalty;
  }

  /**
   * 类似定位图形的模式的惩罚
   * 
   * N3 = 40 * k
   */

  // 惩罚权重，和定位图形有关
  private static final int c = 40;

  static int c(b_2 matrix) {
    int penalty = 0;
    byte[][] mat = matrix.c();

    int width = matrix.b();
    int height = matrix.a();

    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        // Each 1011101 run with four light cells on either side adds 40; cells past the edge count
        // as light because the helpers clip the range.
        byte[] array = mat[y];
        // 横向: 1011101, 且一侧有4个浅色模块
        if (x + 6 < width && array[x] == 1 && array[x + 1] == 0 && array[x + 2] == 1 && array[x + 3] == 1 && array[x + 4] == 1
            && array[x + 5] == 0 && array[x + 6] == 1
            && (a(array, x - 4, x) || a(array, x + 7, x + 11))) {

          ++penalty;
        }
        // 纵向: 同上
        if (y + 6 < height && mat[y][x] == 1 && mat[y + 1][x] == 0 && mat[y + 2][x] == 1 && mat[y + 3][x] == 1 && mat[y + 4][x] == 1
            && mat[y + 5][x] == 0 && mat[y + 6][x] == 1
            && (a(mat, x, y - 4, y) || a(mat, x, y + 7, y + 11))) {
          ++penalty;
        }
      }
    }
    return c * penalty;
  }

  /**
   * max(from, 0)) & min(to, array.length)) 是为了防止下标越界
   */
  private static boolean a(byte[] array, int from, int to) {
    // Only a value of 1 counts as dark; any other value passes as light.
    for (int i = Math.max(from, 0), limit = Math.min(to, array.length); i < limit; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }

  private static boolean a(byte[][] matrix, int col, int from, int to) {
    for (int i = Math.max(from, 0), limit = Math.min(to, matrix.length); i < limit; i++) {
      if (matrix[i][col] == 1) {
        return false;
      }
    }
    return true;
  }

  private static final int d = 10;

  /**
   * Penalty for the deviation of dark cells from 50%
   */
  static int d(b_2 matrix) {
    int raw = 0;
    byte[][] array = matrix.c();
    int width = matrix.b();
    int height = matrix.a();
    for (int y = 0; y < height; y++) {
      byte[] cellArray = array[y];
      for (int x = 0; x < width; x++) {
        if (cellArray[x] == 1) {
          raw++;
        }
      }
    }

    int total = width * height;
    // Deviation is counted in whole 10% steps, rounded down, then times 10; e.g. 260 dark of 441
    // cells gives |520 - 441| * 10 / 441 = 1, so 10.
    return (Math.abs(raw * 2 - total) * 10 / total) * 10;
  }

  // mask patterns:
  // 000 (y + x) mod 2 == 0
  // 001 y mod 2 == 0
  // 010 x mod 3 == 0
  // 011 (x + y) mod 3 == 0
  // 100 (floor(y / 2) + floor(x / 3)) mod 2 == 0
  // 101 ((y * x) mod 2) + ((y * x) mod 3) == 0
  // 110 (((x * y)mod 2) + ((x * y)mod 3)) mod 2 == 0
  // 111 (((x + y) mod 2) + ((x * y) mod 3)) mod 2 == 0
  static boolean a(int maskPattern, int x, int y) {
    int temp;
    // Returns true where the mask condition holds; only patterns 0 to 7 are accepted.
    switch (maskPattern) {
      case 0:
        temp = (y + x) & 1;
        break;
      case 1:
        temp = y & 1;
        break;
      case 2:
        temp = x % 3;
        break;
      case 3:
        temp = (y + x) % 3;
        break;
      case 4:
        temp = (y / 2 + x / 3) & 1;
        break;
      case 5:
        temp = y * x;
        // Both terms are non-negative, so the sum is zero only when each is zero.
        temp = (temp & 1) + temp % 3;
        break;
      case 6:
        temp = y * x;
        temp = ((temp & 1) + temp % 3) & 1;
        break;
      case 7:
        temp = ((y + x & 1) + y * x % 3) & 1;
        break;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    return temp == 0;
  }

  // isHorizontal Describe the current row or column
  /**
   * Penalty for runs of 5 or more cells of the same colour
   */
  private static int a(b_2 matrix, boolean isHorizontal) {
    int maxIndexFirst = isHorizontal ? matrix.a() : matrix.b();
    int maxIndexSecond = isHorizontal ? matrix.b() : matrix.a();

    byte[][] mat = matrix.c();
    int penalty = 0;
    for (int first = 0; first < maxIndexFirst; ++first) {
      // -1 never equals a 0 or 1 cell, so the first cell always starts a new run.
      byte runLength = -1;
      int second = 0;
      int runX = 0;
      for (; second < maxIndexSecond; ++second) {
        int val = isHorizontal ? mat[first][second] : mat[second][first];
        if (val == runLength) {
          ++runX;
        } else {
          if (runX >= 5) {
            // A run of 5 adds 3 and each extra cell adds 1; a run of 7 adds 5.
            penalty = penalty + a + (runX - 5);
          }
          runX = 1;
          runLength = (byte) val;
        }
      }
      // Closes a run that reaches the end of the line.
      if (runX >= 5) {
        penalty = penalty + a + (runX - 5);
      }
    }
    return penalty;
  }

}
