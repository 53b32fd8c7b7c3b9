/*
 * Parses one path shape from a JSON reader into ShapeData: an optional closed flag, vertices, and
 * per-vertex in and out tangents. Each point list is read and scaled by
 * FileComparator.parsePoints. Each vertex after the first becomes a cubic curve whose control
 * points are tangent offsets added to neighbouring vertices, plus one closing curve when the flag
 * is set.
 */
package app.shapedata;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.curvemodel.CubicCurveData;
import app.geometry.MathUtils;
import app.jsonreader.JsonReader;
import app.keys.Options;
import app.shapemodel.ShapeData;

public final class ShapeDataParser implements BackStackCallback {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    public static final Options KEYS = Options.of("c", "v", "i", "o");

    @Override
    public final Object parse(JsonReader reader, float scale) {
        ShapeData shapeData;
        // Accepts the object either bare or inside an array. The array's start is consumed here
        // and its end after the object.
        if (reader.peek() == 1) {
            reader.beginArray();
        }
        reader.beginObject();
        List vertices = null;
        List inTangents = null;
        List outTangents = null;
        boolean closed = false;
        while (reader.hasNext()) {
            // selectName gives the key's index in KEYS: 0 is the closed flag, 1 vertices, 2 in
            // tangents, 3 out tangents. Any other result skips that name and its value.
            int selectName = reader.selectName(KEYS);
            if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName != 2) {
                        if (selectName != 3) {
                            reader.skipName();
                            reader.skipValue();
                        } else {
                            outTangents = FileComparator.parsePoints(reader, scale);
                        }
                    } else {
                        inTangents = FileComparator.parsePoints(reader, scale);
                    }
                } else {
                    vertices = FileComparator.parsePoints(reader, scale);
                }
            } else {
                closed = reader.nextBoolean();
            }
        }
        reader.endObject();
        if (reader.peek() == 2) {
            reader.endArray();
        }
        // All three point lists are required, though they may be empty. A missing closed flag
        // leaves the shape open.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        // No vertices gives an open shape at the origin with no curves, whatever the closed flag
        // said.
        if (vertices.isEmpty()) {
            shapeData = new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            int size = vertices.size();
            PointF startPoint = (PointF) vertices.get(0);
            ArrayList curves = new ArrayList(size);
            // Curve i runs from vertex i-1 to vertex i. Example: vertices (0,0),(10,0) with
            // out[0]=(2,0) and in[1]=(-3,0) give control points (2,0) and (7,0), ending at (10,0).
            // Tangent lists shorter than the vertex list throw IndexOutOfBoundsException.
            for (int i = 1; i < size; i++) {
                PointF vertex = (PointF) vertices.get(i);
                int previous = i - 1;
                PointF previousVertex = (PointF) vertices.get(previous);
                PointF previousOut = (PointF) outTangents.get(previous);
                PointF currentIn = (PointF) inTangents.get(i);
                PointF controlPoint1 = MathUtils.add(previousVertex, previousOut);
                PointF controlPoint2 = MathUtils.add(vertex, currentIn);
                curves.add(new CubicCurveData(controlPoint1, controlPoint2, vertex));
            }
            // The closing curve returns from the last vertex to the first, using the last out
            // tangent and the first in tangent.
            if (closed) {
                PointF firstVertex = (PointF) vertices.get(0);
                PointF lastVertex = (PointF) vertices.get(size - 1);
                PointF lastOut = (PointF) outTangents.get(size - 1);
                PointF firstIn = (PointF) inTangents.get(0);
                PointF closeControl1 = MathUtils.add(lastVertex, lastOut);
                PointF closeControl2 = MathUtils.add(firstVertex, firstIn);
                curves.add(new CubicCurveData(closeControl1, closeControl2, firstVertex));
            }
            shapeData = new ShapeData(startPoint, closed, curves);
        }
        return shapeData;
    }
}
