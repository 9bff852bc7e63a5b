/*
 * Turns a finger drag over a 3x3 grid into an ordered list of cells and draws it. onTouchEvent
 * empties the list on a press and feeds every touch point to addCellAt. addCellAt appends the cell
 * whose dot the point falls inside, unless that cell is already taken. The one OnPatternListener
 * hears of the start, each addition, a cancel and the finished list. After a finished non-empty
 * pattern, input stays off until enableInput is called. onDraw reads the same list, displayMode,
 * the drawing flag and the last touch point.
 */
package com.gallavo.horse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern lock. The view is split into a 3x3 grid; pressing and dragging picks up each dot
 * the finger comes near, once, in order. When the finger lifts, the pattern goes to the listener
 * and input stays off until enableInput() (the screen decides what happens next).
 */
public class LockPatternView extends View {

    /** One dot of the grid. */
    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were picked, with no cell twice; listeners only ever receive copies
     * of it.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * Turned off by a finished pattern and back on only by enableInput; clearPattern leaves it
     * alone.
     */
    private boolean inputEnabled = true;
    /**
     * True from a press until a lift or cancel; while it is set, onDraw also draws a line from the
     * last cell to the finger.
     */
    private boolean drawing;
    private float touchX, touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pattern as the grid indexes (row * 3 + column) of its cells, e.g. "0125". */
    public static String patternToString(List<Cell> cells) {
        // Each index is 0 to 8, so each cell is one digit and the string is as long as the
        // pattern; row 1, column 2 gives 5.
        StringBuilder s = new StringBuilder();
        for (Cell cell : cells) {
            s.append(cell.row * 3 + cell.column);
        }
        return s.toString();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the list, the colour and the trailing line without telling the listener.
     */
    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        drawing = false;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * Only Wrong changes the colour onDraw uses; Correct and Animate draw the same.
     */
    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for the press means Android sends this view no further events of that
        // gesture.
        if (!inputEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press always starts from an empty list, so one pattern is one
                // press-to-lift stroke.
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // and on to pick up the dot under the finger
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                addCellAt(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                // A lift that picked up no cell neither notifies nor blocks input, so the user can
                // simply try again.
                if (!pattern.isEmpty()) {
                    inputEnabled = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Unlike a lift, a cancel drops the stroke and leaves input on.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
        }
        return false;
    }

    private void addCellAt(float x, float y) {
        // For a 300x300 view, w = h = 100 and r = 30. A touch at (160, 140) is in row 1, column 1,
        // 10 and -10 from the centre (150, 150), and 200 ≤ 900 picks cell 4. A touch at (120, 140)
        // gives 900 + 100 = 1000 > 900 and is ignored.
        float w = getWidth() / 3f, h = getHeight() / 3f, r = Math.min(w, h) * 0.3f;
        int row = (int) (y / h), column = (int) (x / w);
        float dx = x - (column + 0.5f) * w, dy = y - (row + 0.5f) * h;
        // Negative x or y is rejected outright because the int cast truncates toward zero and
        // would put -50 into row or column 0; points past the right or bottom edge give index 3
        // and fail the range check.
        if (x < 0 || y < 0 || row > 2 || column > 2 || dx * dx + dy * dy > r * r) {
            return;
        }
        for (Cell cell : pattern) {
            if (cell.row == row && cell.column == column) {
                return;
            }
        }
        pattern.add(new Cell(row, column));
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f, h = getHeight() / 3f, r = Math.min(w, h) * 0.3f;
        int color = displayMode == DisplayMode.Wrong ? 0xFFFF4444 : 0xFF2B7FD9;
        paint.setStrokeWidth(r / 8);
        // Dot i sits in column i % 3 and row i / 3, the inverse of row * 3 + column; picked dots
        // get the mode colour and a filled centre of radius r / 3.
        for (int i = 0; i < 9; i++) {
            boolean chosen = false;
            for (Cell cell : pattern) {
                chosen |= cell.row * 3 + cell.column == i;
            }
            // The style is reset for each dot because a chosen dot before it left the paint on
            // FILL.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(chosen ? color : 0xFFCCCCCC);
            canvas.drawCircle((i % 3 + 0.5f) * w, (i / 3 + 0.5f) * h, r, paint);
            if (chosen) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle((i % 3 + 0.5f) * w, (i / 3 + 0.5f) * h, r / 3, paint);
            }
        }
        paint.setColor(color);
        paint.setStrokeWidth(r / 5);
        // Line i joins cell i - 1 to cell i; the last pass draws only the line to the finger, and
        // only while a stroke is in progress. An empty list draws no lines.
        for (int i = 1; i <= pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            float x0 = (from.column + 0.5f) * w, y0 = (from.row + 0.5f) * h;
            if (i < pattern.size()) {
                Cell to = pattern.get(i);
                canvas.drawLine(x0, y0, (to.column + 0.5f) * w, (to.row + 0.5f) * h, paint);
            } else if (drawing) {
                canvas.drawLine(x0, y0, touchX, touchY, paint);
            }
        }
    }
}
