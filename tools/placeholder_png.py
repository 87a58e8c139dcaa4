#!/usr/bin/env python3
"""Writes a placeholder image: one solid shape in one colour on a clear ground, nothing else.

    python3 tools/placeholder_png.py OUT.png rect|oval RRGGBB SIZE [CORNER_RADIUS]

SIZE is in pixels (a PNG in drawable/ or mipmap/ without a density counts 1 px as 1 dp).
"""
import struct
import sys
import zlib


def inside(shape, size, radius, x, y):
    if shape == 'oval':
        c = size / 2
        return (x - c) ** 2 + (y - c) ** 2 <= c * c
    dx = max(radius - x, x - (size - radius), 0)
    dy = max(radius - y, y - (size - radius), 0)
    return dx * dx + dy * dy <= radius * radius


def png(path, shape, colour, size, radius=0):
    rgba = bytes.fromhex(colour[-6:]) + b'\xff'
    rows = b''.join(b'\0' + b''.join(rgba if inside(shape, size, radius, x + .5, y + .5) else b'\0' * 4
                                     for x in range(size)) for y in range(size))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


if __name__ == '__main__':
    out, shape, colour, size = sys.argv[1:5]
    png(out, shape, colour, int(size), float(sys.argv[5]) if len(sys.argv) > 5 else 0)
