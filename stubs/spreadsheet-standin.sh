#!/bin/sh
# Stand-in for the host's spreadsheet application (Excel), the program that
# com.ralnoro.util.ContentServer starts on the temporary .csv file it writes:
#     java ... com.ralnoro.util.ContentServer excel stubs/spreadsheet-standin.sh
# ContentServer starts it as "<app> /r <file>" (/r: open read-only). Like the
# spreadsheet it reads the file it is given (its last argument) as
# comma-separated rows; instead of showing a sheet it writes a short report:
# rows, columns, numeric cells and the sum of each column. ContentServer does
# not read the output of the program it starts, so the report goes to
# $STANDIN_LOG (default ${TMPDIR:-/tmp}/spreadsheet-standin.log) as well as to
# standard output.

log=${STANDIN_LOG:-${TMPDIR:-/tmp}/spreadsheet-standin.log}
for file; do :; done
if [ -z "$file" ] || [ ! -r "$file" ]; then
    echo "spreadsheet stand-in: cannot read file '$file'" | tee "$log" >&2
    exit 1
fi
{
    echo "spreadsheet stand-in: opened $file (arguments: $*)"
    tr -d '\r' < "$file" | awk -F, '
        { rows++; if (NF > cols) cols = NF
          for (i = 1; i <= NF; i++) {
              if ($i ~ /^[-+]?([0-9]+\.?[0-9]*|\.[0-9]+)([eE][-+]?[0-9]+)?$/) { num++; sum[i] += $i }
              else text++
          } }
        END { printf "%d rows x %d columns, %d numeric cells, %d text cells\n", rows, cols, num, text
              printf "column sums:"
              for (i = 1; i <= cols; i++) printf " %.2f", sum[i]
              printf "\n" }'
} > "$log" 2>&1
rc=$?
cat "$log"
exit $rc
