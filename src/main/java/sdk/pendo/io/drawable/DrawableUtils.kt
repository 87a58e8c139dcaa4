/*
 * Walks a drawable down through its wrappers and layers to the leaf drawables that draw content,
 * then answers questions about those leaves. flattenDrawables starts a recursive descent in
 * collectLeafDrawables. That descent handles known container types directly and uses
 * unwrapDrawable as a reflective fallback for anything else. getSolidColor and containsBitmap both
 * scan the flattened list in order and stop at the first match. getCompoundButtonDrawable stands
 * apart and reads a button's drawable. The object keeps no state between calls.
 */
package sdk.pendo.io.drawable

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.RotateDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.widget.CompoundButton

import com.google.android.material.chip.ChipDrawable
import com.google.android.material.shape.MaterialShapeDrawable

import java.lang.reflect.Field
import java.lang.reflect.Method

import sdk.pendo.io.views.custom.MarginDrawable

/**
 * Drawable helpers for inspecting and flattening commonly wrapped Android/Material drawables.
 */
internal object DrawableUtils {

    /**
     * Returns the button drawable of a CompoundButton (CheckBox, RadioButton, Switch, ...), if present.
     *
     * @param view The compound button to inspect.
     * @return The button drawable, or null if none exists.
     */
    fun getCompoundButtonDrawable(view: CompoundButton): Drawable? {
        // API 23+: public getter does everything for you
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The public getter exists from API 23, so this branch needs no reflection.
            return view.buttonDrawable
        }

        // Pre-API 23: must grab the private field "mButtonDrawable"
        return try {
            // Any reflection failure, such as a missing field or denied access, is caught and
            // yields null, as does a field value that is not a Drawable.
            CompoundButton::class.java
                .getDeclaredField("mButtonDrawable")
                .apply { isAccessible = true }
                .get(view) as? Drawable
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Extracts a representative solid color from [drawable] by traversing common wrappers.
     *
     * The flattened leaf drawables are scanned in order and the first color found is returned,
     * taken from a [ColorDrawable], a [GradientDrawable], a Material chip/shape drawable or a
     * fill-paint [ShapeDrawable].
     *
     * @param drawable Drawable to inspect (possibly wrapped).
     * @return Resolved ARGB color, or null if no solid color can be extracted.
     */
    fun getSolidColor(drawable: Drawable?): Int? {
        if (drawable == null) return null

        // Leaves come in traversal order, which for a LayerDrawable is index 0 upward, so the
        // lowest layer that yields a color decides the result.
        flattenDrawables(drawable).forEach { workingDrawable ->
            when (workingDrawable) {
                is ColorDrawable -> return workingDrawable.color
                is GradientDrawable -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // GradientDrawable.getColor exists only from API 24 and returns a
                        // ColorStateList; defaultColor ignores the view's current state.
                        val solidColor = workingDrawable.color
                        if (solidColor != null) {
                            return solidColor.defaultColor
                        }

                        val colors = workingDrawable.colors
                        if (colors != null && colors.isNotEmpty()) {
                            // A gradient reports its middle entry. For example, [red, white, blue]
                            // gives index 3/2 = 1, which is white, while a two-color gradient
                            // gives index 1, which is the end color.
                            return colors[colors.size / 2]
                        }
                    } else {
                        // Below API 24 the gradient state is read by name through FieldReader. If
                        // no state object is found, the whole search ends with null, even if later
                        // leaves hold a color.
                        val gradientState = workingDrawable.constantState
                            ?: FieldReader.readField(workingDrawable, "mGradientState")
                            ?: return null
                        var color: ColorStateList? =
                            FieldReader.readField(gradientState, "mSolidColors") as? ColorStateList
                        // mSolidColors is tried before mColor, and the first one that is a
                        // ColorStateList wins.
                        if (color == null) {
                            color = FieldReader.readField(gradientState, "mColor") as? ColorStateList
                        }
                        if (color != null) {
                            return color.defaultColor
                        }

                        // The same middle-entry choice as the API 24+ branch is applied to the raw
                        // gradient color array.
                        val gradientColors =
                            FieldReader.readField(gradientState, "mGradientColors") as? IntArray
                        if (gradientColors != null && gradientColors.isNotEmpty()) {
                            return gradientColors[gradientColors.size / 2]
                        }
                    }
                }

                is ChipDrawable -> {
                    // ChipDrawable is a MaterialShapeDrawable subclass, so it is matched here
                    // first. Both branches read the same property.
                    return workingDrawable.resolvedTintColor
                }

                is MaterialShapeDrawable -> {
                    return workingDrawable.resolvedTintColor
                }

                is ShapeDrawable -> {
                    val paint = workingDrawable.paint
                    // Only the exact FILL style counts. STROKE and FILL_AND_STROKE shapes are
                    // skipped and the scan moves on to the next leaf.
                    if (paint.style == Paint.Style.FILL) {
                        return paint.color
                    }
                }
            }
        }

        // Reached when no leaf gives a color, including gradients with neither a solid color nor
        // any gradient colors.
        return null
    }

    /**
     * Recursively collects terminal drawables from nested wrappers/layers.
     */
    private fun collectLeafDrawables(list: ArrayList<Drawable>, drawable: Drawable) {
        // RippleDrawable extends LayerDrawable, so it must be matched before the LayerDrawable
        // branch; otherwise its mask layer would be collected.
        when (drawable) {
            is RippleDrawable -> {
                for (index in 0 until drawable.numberOfLayers) {
                    // The mask layer only limits where the ripple is drawn, so it is not treated
                    // as content.
                    if (drawable.getId(index) == android.R.id.mask) continue
                    collectLeafDrawables(list, drawable.getDrawable(index))
                }
                return
            }

            is LayerDrawable -> {
                for (index in 0 until drawable.numberOfLayers) {
                    collectLeafDrawables(list, drawable.getDrawable(index))
                }
                return
            }

            is StateListDrawable -> {
                // Only the drawable for the current state is followed. A null current adds
                // nothing, so the result can be empty.
                drawable.current?.let { collectLeafDrawables(list, it) }
                return
            }

            is InsetDrawable -> {
                // A wrapper without an inner drawable is kept as a leaf itself rather than
                // dropped.
                val inner = drawable.drawable
                if (inner != null) {
                    collectLeafDrawables(list, inner)
                    return
                }
                list.add(drawable)
                return
            }

            is RotateDrawable -> {
                val inner = drawable.drawable
                if (inner != null) {
                    collectLeafDrawables(list, inner)
                    return
                }
                list.add(drawable)
                return
            }

            is ScaleDrawable -> {
                val inner = drawable.drawable
                if (inner != null) {
                    collectLeafDrawables(list, inner)
                    return
                }
                list.add(drawable)
                return
            }

            is ClipDrawable -> {
                // ClipDrawable.getDrawable is public only from API 23. On older versions the clip
                // itself becomes the leaf.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val inner = drawable.drawable
                    if (inner != null) {
                        collectLeafDrawables(list, inner)
                        return
                    }
                }
                list.add(drawable)
                return
            }

            is LevelListDrawable -> {
                drawable.current?.let { collectLeafDrawables(list, it) }
                return
            }

            is MarginDrawable -> {
                // The return inside let exits the whole function, so the add below runs only when
                // the inner drawable is null.
                drawable.drawable?.let {
                    collectLeafDrawables(list, it)
                    return
                }
                list.add(drawable)
                return
            }

            else -> {
                // The SDK check comes first so AdaptiveIconDrawable is only referenced on API 26+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable is AdaptiveIconDrawable) {
                    // The background is collected before the foreground, so a color in the
                    // background wins in getSolidColor.
                    val background = drawable.background
                    collectLeafDrawables(list, background)
                    val foreground = drawable.foreground
                    collectLeafDrawables(list, foreground)
                    return
                }
            }
        }

        // Types not matched above, including AdaptiveIconDrawable below API 26, get a reflective
        // unwrap. The identity check stops endless recursion on a wrapper that returns itself.
        val inner = unwrapDrawable(drawable)
        if (inner != null && inner !== drawable) {
            collectLeafDrawables(list, inner)
            return
        }

        list.add(drawable)
    }

    /**
     * Attempts to unwrap a wrapper drawable via a getWrappedDrawable method (when present) and fallback field access.
     */
    private fun unwrapDrawable(drawable: Drawable): Drawable? {
        // getMethod sees public methods, including inherited ones. A failed lookup or invoke, or a
        // non-Drawable result, falls through to the field lookup.
        val getWrappedMethod: Method? = runCatching {
            drawable.javaClass.getMethod("getWrappedDrawable")
        }.getOrNull()
        if (getWrappedMethod != null) {
            val inner = runCatching {
                getWrappedMethod.invoke(drawable) as? Drawable
            }.getOrNull()
            if (inner != null) {
                return inner
            }
        }

        // getDeclaredField looks only at the runtime class's own fields, so an mDrawable field
        // declared in a superclass is not found here.
        val drawableField: Field? = runCatching {
            drawable.javaClass
                .getDeclaredField("mDrawable")
                .apply { isAccessible = true }
        }.getOrNull()
        if (drawableField != null) {
            // A null or non-Drawable field value returns null, and the caller then keeps the
            // drawable itself as a leaf.
            return runCatching {
                drawableField.get(drawable) as? Drawable
            }.getOrNull()
        }

        return null
    }

    /**
     * Flattens nested drawables into leaf drawables for downstream inspection.
     */
    fun flattenDrawables(drawable: Drawable?): List<Drawable> {
        if (drawable == null) return emptyList()
        // The initial capacity of 4 is only a sizing hint, and the list grows as needed.
        return ArrayList<Drawable>(4).also { list ->
            collectLeafDrawables(list, drawable)
        }
    }

    /**
     * Detects bitmap-backed rendering primitives (BitmapDrawable/.9 patch) in a drawable tree.
     *
     * @param drawable Drawable to inspect.
     * @return true when the tree contains bitmap-backed content.
     */
    fun containsBitmap(drawable: Drawable?): Boolean {
        if (drawable == null) return false

        for (current in flattenDrawables(drawable)) {
            // A BitmapDrawable with no bitmap does not count, while any NinePatchDrawable counts
            // without a further check.
            if (
                (current is BitmapDrawable && current.bitmap != null) ||
                current is NinePatchDrawable
            ) {
                return true
            }
        }

        return false
    }
}
