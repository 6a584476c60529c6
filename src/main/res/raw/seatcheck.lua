-- Seat rule for one row, run by SeatStateCheck: seatCheck(row, sep) gets the row's seats from
-- left to right as codes joined by sep: a = available, s = selected, u = sold/unavailable,
-- x = no seat (aisle, gap, couple seat). A selection may not strand one single available seat
-- next to it. Returns "success", or the code of the case SeatStateCheck explains:
--   code1   |a s    one empty seat left between the row's left end and the selection
--   code2   s a|    one empty seat left between the selection and the row's right end
--   code3   u a s   one empty seat left between a sold seat and the selection
--   code4   s a u   the same, sold seat on the right
--   code5   s a s   one empty seat left between two selected seats

local function split(str, sep)
  local seats = {}
  if str == nil or str == "" then
    return seats
  end
  local start = 1
  while true do
    local i, j = string.find(str, sep, start, true)
    if i == nil then
      seats[#seats + 1] = string.sub(str, start)
      return seats
    end
    seats[#seats + 1] = string.sub(str, start, i - 1)
    start = j + 1
  end
end

function seatCheck(row, sep)
  local seats = split(row, sep)
  local n = #seats
  local function at(i)
    -- outside the row counts as no seat
    if i < 1 or i > n then
      return "x"
    end
    return seats[i]
  end
  for i = 1, n do
    if seats[i] == "a" then
      local left, right = at(i - 1), at(i + 1)
      if left == "s" and right == "s" then
        return "code5"
      elseif left == "x" and right == "s" then
        return "code1"
      elseif left == "s" and right == "x" then
        return "code2"
      elseif left == "u" and right == "s" then
        return "code3"
      elseif left == "s" and right == "u" then
        return "code4"
      end
    end
  end
  return "success"
end
