/*
 * Describes one home-page section: its name and type, whether it shows horizontally, and its list
 * of detail items, which may be null.
 */
package cn.belrafen.cinema.interface_package;

import androidx.annotation.Nullable;

import java.util.List;

public interface AbsHomeAssembly {
    String getAssemblyName();
    String getAssemblyType();
    boolean isHorizontalShow();
    @Nullable
    List<? extends AbsAssemblyDetail> getAssemblyList();
}
